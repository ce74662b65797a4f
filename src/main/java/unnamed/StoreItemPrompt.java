package unnamed;

import main.GameMidlet;
import main.GameView;

// Action khi người dùng nhấn một slot vật phẩm, hỏi cất vật phẩm vào rương.
public final class StoreItemPrompt implements Action {

    // Id của người chơi sở hữu vật phẩm.
    private final int ownerId;

    // Icon của vật phẩm được chọn.
    private final Icon icon;

    // Dữ liệu vật phẩm tương ứng.
    private final Item item;

    StoreItemPrompt(VillageScreen screen, int ownerId, Icon icon, Item item) {
        this.ownerId = ownerId;
        this.icon = icon;
        this.item = item;
    }

    public final void run() {
        // Chỉ xử lý vật phẩm của chính người chơi.
        if (ownerId != GameMidlet.player.id) {
            return;
        }

        // Không hỏi cất khi SpriteSheet.isPermanent trả về true cho loại vật phẩm này.
        if (SpriteSheet.isPermanent(icon.slot)) {
            return;
        }

        // Storing waits for confirmation; StoreItemConfirm sends item.id.
        GameView.showConfirm(
                "Bạn có muốn bỏ món đồ này vào rương không ?",
                new StoreItemConfirm(this, item)
        );
    }
}
