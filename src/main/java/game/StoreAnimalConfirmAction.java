/*
 * Only for the player's own entry, shows a confirm prompt whose acceptance runs StoreAnimalAction
 * with the same friend; other entries do nothing.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class StoreAnimalConfirmAction implements Callback {
   private final Actor friend;

   StoreAnimalConfirmAction(SocialScreen screen, Actor friend) {
      this.friend = friend;
   }

   public final void run() {
      if(this.friend.id == GameMidlet.player.id) {
         GameCanvas.showConfirm("Bạn muốn bỏ vật nuôi vào rương không ?", new StoreAnimalAction(this, this.friend));
      }

   }
}
