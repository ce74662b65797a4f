/*
 * Menu entry that draws an item icon. When selected while the chat panel shows this same slot, it
 * rewrites that panel with the item's name, price, recipe level and the player's money.
 */
package game;

import game.main.GameMidlet;
import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ItemSlotButton extends MenuItem {

    private final Item item;
    private final int slot;

    ItemSlotButton(SocialScreen panel, String label, Callback action, Item item, int slot) {
        super(label, action);
        this.item = item;
        this.slot = slot;
    }

    public final void paint(Graphics graphics, int x, int y) {
        this.item.draw(graphics, x + 12, y + 12, 3);
    }

    public final void onSelect() {
        // Only a visible panel whose selected index equals this button's slot is refilled, so
        // selecting from any other slot leaves the panel as it was.
        if (ChatPanel2.visible && this.slot == ChatPanel2.selectedIndex) {
            ChatPanel2.clear();
            ChatPanel2.addLine(item.name);
            ChatPanel2.addLine(GameCanvas.formatMoney(item.prices[0], item.prices[1]));
            if (item instanceof Recipe) {
                ChatPanel2.addLine(new StringBuffer(String.valueOf(GameStrings.statLabels[0])).append(((Recipe) item).level).toString());
            }
            ChatPanel2.addLine(new StringBuffer("Tiền: ").append(GameMidlet.player.values[0]).toString());
        }
    }
}
