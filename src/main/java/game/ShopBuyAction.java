package game;

import game.main.GameMidlet;
import game.main.GameCanvas;

public final class ShopBuyAction implements Action {

    private final ItemInfo item;

    ShopBuyAction(SocialScreen panel, ItemInfo item) {
        this.item = item;
    }

    public final void run() {
        if (GameMidlet.player.getMoney() < this.item.counts[0]) {
            GameCanvas.showAlert("Bạn không đủ tiền");
        } else if (this.item.type == 4 && GameMidlet.stats.fullness >= 100) {
            GameCanvas.showAlert("Đừng ăn nhiều quá.");
        } else if (this.item.type == 5 && GameMidlet.player.petIndex == -1) {
            GameCanvas.showAlert("Bạn không có vật nuôi.");
        } else {
            EventBus.getInstance().buyItem(this.item.itemId);
            GameCanvas.closeAllDialogs();
        }
    }
}
