package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

// A crop in the farm shop (World.crops[index]): its icon, and its name and prices in the detail box.
public final class SeedShopItem extends MenuItem {
	private final int index;

	SeedShopItem(FarmScreen2 owner, String label, Callback action, int index) {
		super(label, action);
		this.index = index;
	}

	public final void paint(Graphics g, int x, int y) {
		World.getCrop(this.index).drawSprite(g, 7, x + 13, y + 13, Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void onSelect() {
		if (ChatPanel2.visible && this.index == ChatPanel2.selectedIndex) {
			SpriteFrame crop = World.getCrop(this.index);
			ChatPanel2.clear();
			ChatPanel2.addLine(crop.name);
			ChatPanel2.addLine("Gi\u00e1: " + GameCanvas.formatMoney(crop.prices[0], crop.prices[1]));
			ChatPanel2.addLine("TK N\u00f4ng tr\u1ea1i: " + GameCanvas.formatMoney(GameMidlet.player.values[1]));
		}
	}
}
