/*
 * Shows a confirm prompt for using the item; accepting runs UseItemConfirmAction with the same
 * item.
 */
package game;

import game.main.GameCanvas;

public final class UseItemAction implements Callback {
   private final Item2 item;

   UseItemAction(SocialScreen screen, Item2 item) {
      this.item = item;
   }

   public final void run() {
      GameCanvas.showConfirm("Bạn có muốn sử dụng vật phẩm này không ?", new UseItemConfirmAction(this, this.item));
   }
}
