package game;

import game.main.GameMidlet;
import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ItemSlotButton extends MenuItem {

    private final Item2 item;
    private final int slot;

    ItemSlotButton(SocialScreen panel, String label, Callback action, Item2 item, int slot) {
        super(label, action);
        this.item = item;
        this.slot = slot;
    }

    public final void paint(Graphics graphics, int x, int y) {
        this.item.paintIcon(graphics, x + 12, y + 12, 3);
    }

    public final void onSelect() {
        if (Chatlist2.showInfo && this.slot == Chatlist2.selectedIndex) {
            Chatlist2.clearInfo();
            Chatlist2.addInfo(item.name);
            Chatlist2.addInfo(GameCanvas.formatPrice(item.stats[0], item.stats[1]));
            if (item instanceof Recipe) {
                Chatlist2.addInfo(new StringBuffer(String.valueOf(GameStrings.statLabels[0])).append(((Recipe) item).value).toString());
            }
            Chatlist2.addInfo(new StringBuffer("Tiền: ").append(GameMidlet.player.money).toString());
        }
    }
}
