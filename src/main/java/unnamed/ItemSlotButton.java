package unnamed;

import javax.microedition.lcdui.Graphics;

// Một ô chứa vật phẩm trong bảng item.
public final class ItemSlotButton extends MenuItem {

    // Icon vật phẩm.
    private final Icon icon;

    // Dữ liệu vật phẩm.
    private final Item item;

    // Slot hiện tại.
    private final int slot;

    ItemSlotButton(VillageScreen screen, String text, Action action, Icon icon, Item item, int slot) {
        super(text, action);
        this.icon = icon;
        this.item = item;
        this.slot = slot;
    }

    public final void paint(Graphics g, int x, int y) {
        icon.drawIcon(g, x + 5, y + 5, 0);
        ScrollPanel.fillColorRect(x + 3, y + 21, 19, 2, 1, g);
        // 19 px bar drawn over a background strip; filled width = 19 - durability * 19 / 100, e.g.
        // durability 40 gives 12 px.
        ScrollPanel.fillColorRect(
                x + 3,
                y + 21,
                19 - (item.durability * 19 / 100),
                2,
                11907085,
                g
        );
    }

    public final void onAction() {
        // Cập nhật popup chi tiết nếu item đang được chọn.
        if (!ChatPopup.visible || slot != ChatPopup.selectedIndex) {
            return;
        }

        ChatPopup.clear();
        // Shows the remaining part: durability 40 is shown as 60%.
        ChatPopup.addLine(new StringBuffer().append("Độ bền: ").append(100 - item.durability).append("%").toString());
        ChatPopup.addLine(icon.name);

        if (item.description != null && !item.description.equals("")) {
            ChatPopup.addLine(item.description);
        }

        // Lấy loại item từ SpriteSheet, hoặc từ chính TileSprite khi không có index.
        int itemKindId = 0;
        // A negative parentIndex means the icon is itself a TileSprite; for any other icon the
        // cast would throw.
        if (icon.parentIndex >= 0) {
            itemKindId = SpriteSheet.getSprite(icon.parentIndex).kind;
        } else {
            itemKindId = ((TileSprite) icon).kind;
        }

        ChatPopup.addLine(new StringBuffer().append(Strings.statLabels[2]).append(": ").append(itemKindId).toString());
    }
}
