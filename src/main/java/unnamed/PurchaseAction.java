/*
 * Buys an item when run, checking in order: money below the price in counts[0], a type 4 item
 * while fullness is 100 or more, and a type 5 item while the player has no pet (petId -1). The
 * first check that fails shows a message. Otherwise the inventory buys the item's id and the
 * homepage opens.
 */
package unnamed;

import main.GameMidlet;
import main.GameView;

public final class PurchaseAction implements Action {
  private final ItemData item;

  PurchaseAction(final VillageScreen screen, final ItemData item) {
    this.item = item;
  }

  public final void run() {
    if (GameMidlet.player.getValue() < this.item.counts[0]) {
      GameView.showMessage("Bạn không đủ tiền");
    } else if (this.item.type == 4 && GameMidlet.stats.fullness >= 100) {
      GameView.showMessage("Đừng ăn nhiều quá.");
    } else if (this.item.type == 5 && GameMidlet.player.petId == -1) {
      GameView.showMessage("Bạn không có vật nuôi.");
    } else {
      Inventory.getInstance().buy(this.item.id);
      GameView.openHomepage();
    }
  }
}
