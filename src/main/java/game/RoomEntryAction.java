/*
 * Asks for confirmation before acting on a friend: one with an icon index other than -1 gets a
 * leave-game prompt, otherwise only the player's own entry gets the upgrade prompt.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class RoomEntryAction implements Callback {
   private final Actor friend;

   RoomEntryAction(Actor friend) {
      this.friend = friend;
   }

   public final void run() {
      if(this.friend.iconIndex != -1) {
         GameCanvas.showConfirm("Bạn có muốn thoát game để vào mục này không?", new OpenProfileAction(this, this.friend));
      } else if(this.friend.id == GameMidlet.player.id) {
         GameCanvas.showConfirm("Bạn có muốn nâng cấp rương không ?", new ResetAction2(this));
      }

   }
}
