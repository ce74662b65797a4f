package unnamed;

import main.GameView;

// Xác nhận cất vật phẩm vào rương.
public final class StoreItemConfirm implements Action {

    // Vật phẩm sẽ được cất.
    private final Item item;

    StoreItemConfirm(StoreItemPrompt prompt, Item item) {
        this.item = item;
    }

    public final void run() {
        // Gửi yêu cầu cất item lên server.
        Network.getInstance().useItem(item.id, (byte) 0);
        // After sending, the view returns to the homepage.
        GameView.openHomepage();
    }
}
