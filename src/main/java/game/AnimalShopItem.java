/*
 * A farm shop row for one AnimalTemplate: paint writes the animal's name, and onSelect fills
 * ChatPanel2 with its name, its two-part price and the player's farm balance.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

// An animal in the farm shop: its name, and its prices in the detail box.
public final class AnimalShopItem extends MenuItem {
	private final int index;
	private final AnimalTemplate template;

	AnimalShopItem(FarmScreen2 owner, String label, Callback action, int index, AnimalTemplate template) {
		super(label, action);
		this.index = index;
		this.template = template;
	}

	public final void paint(Graphics g, int x, int y) {
		Fonts.small.drawString(g, this.template.name, x + 13, y + 7, 2);
	}

	public final void onSelect() {
		// Animal rows come after the crop rows, so this row matches when the selected index is the
		// crop count plus its own index; with 5 crops, index 2 matches row 7.
		if (ChatPanel2.visible && ChatPanel2.selectedIndex == World.crops.length + this.index) {
			ChatPanel2.clear();
			ChatPanel2.addLine(this.template.name);
			ChatPanel2.addLine("Gi\u00e1: " + GameCanvas.formatMoney(this.template.prices[0], this.template.prices[1]));
			ChatPanel2.addLine("TK N\u00f4ng tr\u1ea1i: " + GameCanvas.formatMoney(GameMidlet.player.values[1]));
		}
	}
}
