/*
 * Menu entry for a farm seed or feed item: its code picks both the plot-sprite frame and the item
 * name. When it is the selected entry of a visible chat popup, it fills that popup with the item
 * name, its price and the player's farm balance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

public final class SeedItemMenuItem extends MenuItem {

    private final int code;
    private final ItemData data;

    SeedItemMenuItem(Farm farm, String name, Action action, int code, ItemData data) {
        super(name, action);
        this.code = code;
        this.data = data;
    }

    public final void paint(Graphics graphics, int x, int y) {
        // The frame is centred on (x+12, y+12) with anchor 3.
        Farm.plotSprite.drawFrame(this.code, x + 12, y + 12, 0, 3, graphics);
    }

    public final void onAction() {
        // The code doubles as the popup index, so this entry reacts only when the popup selects
        // the same number.
        if (ChatPopup.visible && this.code == ChatPopup.selectedIndex) {
            ChatPopup.clear();
            String prefix = "";
            // Codes above 5 are feeds, so their name gets the feed prefix; codes 0 to 5 are shown
            // without one.
            if (this.code > 5) {
                prefix = new StringBuffer(String.valueOf(prefix)).append("Thức ăn cho ").toString();
            }

            final String fullName = new StringBuffer(String.valueOf(prefix))
                .append(Strings.itemNames[this.code])
                .toString();
            ChatPopup.addLine(fullName);
            // The price is formatted from both counts of the item.
            ChatPopup.addLine(new StringBuffer("Giá: ").append(GameView.formatQuantity(this.data.counts[0], this.data.counts[1]))
                .toString());
            ChatPopup.addLine(new StringBuffer("TK Nông trại: ").append(GameView.formatMoney(GameMidlet.player.values[1]))
                .toString());
        }
    }
}
