/*
 * Menu entry that shows an item icon and, when it is the selected entry of a visible chat popup,
 * fills that popup with the item's description, amount, income and the player's farm balance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

public final class ItemMenuItem extends MenuItem {
    private final ItemData data;
    private final int index;

    ItemMenuItem(Farm farm, String name, Action action, ItemData data, int index) {
        super(name, action);
        this.data = data;
        this.index = index;
    }

    public final void paint(Graphics graphics, int x, int y) {
        // Ids 50 and 51 have their own farm images; any other id is drawn from the sprite that
        // WorldLoader finds for it. Anchor 3 centres the icon on (x+12, y+12).
        if (this.data.id == 50) {
            graphics.drawImage(Farm.animalImages[1], x + 12, y + 12, 3);
        } else if (this.data.id == 51) {
            Farm.milkSprite.drawFrame(1, x + 12, y + 12, 0, 3, graphics);
        } else {
            final SpriteInfo spriteInfo = WorldLoader.findSprite(this.data.id);
            spriteInfo.draw(graphics, 7, x + 12, y + 12, 3);
        }
    }

    public final void onAction() {
        // Runs only for the entry that the visible popup has selected; otherwise it does nothing.
        if (ChatPopup.visible && this.index == ChatPopup.selectedIndex) {
            ChatPopup.clear();
            ChatPopup.addLine(this.data.description);
            // Id 51 is shown with a litre unit; every other id uses the second unit word.
            ChatPopup.addLine(new StringBuffer("Số lượng: ").append(this.data.price)
                .append(this.data.id == 51 ? " Lít" : " Quả")
                .toString());
            // Income is counts[0] multiplied by price, formatted as money.
            ChatPopup.addLine(new StringBuffer("Thu nhập: ").append(GameView.formatMoney(this.data.counts[0] * this.data.price))
                .toString());
            ChatPopup.addLine(new StringBuffer("TK Nông trại: ").append(GameView.formatMoney(GameMidlet.player.values[1]))
                .toString());
        }
    }
}
