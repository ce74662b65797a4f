package unnamed;

import main.GameMidlet;

// Xác nhận bỏ vật phẩm khỏi inventory.
public final class RemoveItemConfirm implements Action {

    // Action cha, giữ VillageScreen để gọi lại sau khi bỏ item.
    private RemoveItemPrompt prompt;

    // Icon item bị bỏ.
    private final Icon icon;

    // Item dữ liệu bị bỏ.
    private final Item item;

    RemoveItemConfirm(RemoveItemPrompt prompt, Icon icon, Item item) {
        this.prompt = prompt;
        this.icon = icon;
        this.item = item;
    }

    /**
     * The server is told first, then the local item is removed, the popup is closed and the detail
     * view is rebuilt from the current player.
     */
    public final void run() {
        // Gửi yêu cầu bỏ item lên server.
        Network.getInstance().removeItem(icon.id, 0);

        // Xóa item khỏi inventory hiện tại của player.
        GameMidlet.player.items.removeElement(item);

        // Đóng popup chi tiết.
        ChatPopup.getInstance().close();

        // Gọi lại VillageScreen với player hiện tại.
        prompt.screen.showDetail(GameMidlet.player, GameMidlet.stats);
    }
}
