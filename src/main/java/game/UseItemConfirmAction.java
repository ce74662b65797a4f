/*
 * Sends action 1 with the item's id through MenuScreen, then closes the confirm dialog.
 */
package game;

import game.main.GameCanvas;

public final class UseItemConfirmAction implements Callback {
   private final Item2 item;

   UseItemConfirmAction(UseItemAction parent, Item2 item) {
      this.item = item;
   }

   public final void run() {
      MenuScreen.getInstance().sendItemAction(this.item.id, (byte)1);
      GameCanvas.hideDialog();
   }
}
