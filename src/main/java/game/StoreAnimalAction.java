/*
 * After confirmation, sends action 0 for the friend's dropId through MenuScreen, then closes the
 * dialog.
 */
package game;

import game.main.GameCanvas;

public final class StoreAnimalAction implements Callback {
   private final Actor friend;

   StoreAnimalAction(StoreAnimalConfirmAction parent, Actor friend) {
      this.friend = friend;
   }

   public final void run() {
      MenuScreen.getInstance().sendItemAction(this.friend.dropId, (byte)0);
      GameCanvas.hideDialog();
   }
}
