/*
 * Purchase callback that checks in order that the player's money covers values[0], that type 4 is
 * refused at hunger 100 or more, and that type 5 needs a dropId other than -1. If all checks pass,
 * it sends the buy and returns home.
 */
package game;

import game.main.GameMidlet;
import game.main.GameCanvas;

public final class ShopBuyAction implements Callback {

    private final ItemInfo item;

    ShopBuyAction(SocialScreen panel, ItemInfo item) {
        this.item = item;
    }

    public final void run() {
        if (GameMidlet.player.getMoney() < this.item.values[0]) {
            GameCanvas.showMessage("Bạn không đủ tiền");
        } else if (this.item.type == 4 && GameMidlet.stats.hunger >= 100) {
            GameCanvas.showMessage("Đừng ăn nhiều quá.");
        } else if (this.item.type == 5 && GameMidlet.player.dropId == -1) {
            GameCanvas.showMessage("Bạn không có vật nuôi.");
        } else {
            EventBus.getInstance().buyItem(this.item.id);
            GameCanvas.showHome();
        }
    }
}
