package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

// A supply in the farm shop (id 101 + index: manure, sprays, tonic, medicines, animal feed): its icon, and its name
// and prices in the detail box.
public final class SupplyShopItem extends MenuItem {
	private final int index;
	private final ItemInfo item;

	SupplyShopItem(FarmScreen2 owner, String label, Callback action, int index, ItemInfo item) {
		super(label, action);
		this.index = index;
		this.item = item;
	}

	public final void paint(Graphics g, int x, int y) {
		FarmScreen2.igsSprite.drawFrame(this.index, x + 13, y + 13, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}

	public final void onSelect() {
		if (ChatPanel2.visible && this.index == ChatPanel2.selectedIndex) {
			ChatPanel2.clear();
			ChatPanel2.addLine((this.index > 5 ? "Th\u1ee9c \u0103n cho " : "") + GameStrings.itemNames[this.index]);
			if (this.item != null) {
				ChatPanel2.addLine("Gi\u00e1: " + GameCanvas.formatMoney(this.item.values[0], this.item.values[1]));
			}
			ChatPanel2.addLine("TK N\u00f4ng tr\u1ea1i: " + GameCanvas.formatMoney(GameMidlet.player.values[1]));
		}
	}
}
