/*
 * Draws a stored produce entry's icon and, when the detail box is showing this row, fills the box
 * with its amount, what it sells for and the farm balance.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

// Produce in store (crops, eggs 50, milk 51): its icon, and its amount and what it sells for in the detail box.
public final class StockMenuItem extends MenuItem {
	private final ItemInfo item;
	private final int index;

	StockMenuItem(FarmScreen2 owner, String label, Callback action, ItemInfo item, int index) {
		super(label, action);
		this.item = item;
		this.index = index;
	}

	public final void paint(Graphics g, int x, int y) {
		// Eggs (50) and milk (51) have their own icons; any other id is drawn as its crop, or not
		// at all if no crop has that id.
		if (this.item.id == 50) {
			g.drawImage(FarmScreen2.animalImages[1], x + 13, y + 13, Graphics.HCENTER | Graphics.VCENTER);
		} else if (this.item.id == 51) {
			FarmScreen2.tsSprite.drawFrame(1, x + 13, y + 13, 0, Graphics.HCENTER | Graphics.VCENTER, g);
		} else {
			SpriteFrame crop = World.findCrop(this.item.id);
			if (crop != null) {
				crop.drawSprite(g, 7, x + 13, y + 13, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}

	public final void onSelect() {
		// Acts only while the detail box is up and its selected row is this entry's index.
		if (ChatPanel2.visible && this.index == ChatPanel2.selectedIndex) {
			ChatPanel2.clear();
			ChatPanel2.addLine(this.item.name);
			// Milk counts in litres; everything else counts in pieces.
			ChatPanel2.addLine("S\u1ed1 l\u01b0\u1ee3ng: " + this.item.count + (this.item.id == 51 ? " L\u00edt" : " Qu\u1ea3"));
			// Income is the unit value times the amount, e.g. 20 per unit × 3 gives 60.
			ChatPanel2.addLine("Thu nh\u1eadp: " + GameCanvas.formatMoney(this.item.values[0] * this.item.count));
			ChatPanel2.addLine("TK N\u00f4ng tr\u1ea1i: " + GameCanvas.formatMoney(GameMidlet.player.values[1]));
		}
	}
}
