package unnamed;

import main.GameView;

// Hỏi xác nhận trước khi bỏ vật phẩm khỏi inventory.
public final class RemoveItemPrompt implements Action {

    // Screen cha, được gọi lại sau khi bỏ item.
    final VillageScreen screen;

    // Icon item đang bị bỏ.
    private final Icon icon;

    // Dữ liệu item đang bị bỏ.
    private final Item item;

    RemoveItemPrompt(VillageScreen screen, Icon icon, Item item) {
        this.screen = screen;
        this.icon = icon;
        this.item = item;
    }

    public final void run() {
        // Nothing is removed until the player confirms; this prompt is passed on so the confirm
        // can reach its screen.
        GameView.showConfirm("Bạn có muốn bỏ món đồn này không ?", new RemoveItemConfirm(this, icon, item));
    }
}
