/*
 * Each gift-menu entry draws its item's icon, and when selected while the chat panel is showing
 * this entry's slot, fills the panel with the item's name and price.
 */
package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

// An item one can give (SocialScreen.buildGiftMenu): its icon; chosen, its name and price.
public final class GiftItemEntry extends MenuItem {
	private final Item item;
	private final int index;

	GiftItemEntry(SocialScreen owner, String label, Callback action, Item item, int index) {
		super(label, action);
		this.item = item;
		this.index = index;
	}

	public final void paint(Graphics g, int x, int y) {
		this.item.draw(g, x + 5, y + 5, 0);
	}

	/**
	 * Only the entry whose index equals ChatPanel2.selectedIndex writes, and only while the panel
	 * is visible; the panel is cleared first, then the name and the xu and lượng prices
	 * (prices[0], prices[1]) are added.
	 */
	public final void onSelect() {
		if (ChatPanel2.visible && this.index == ChatPanel2.selectedIndex) {
			ChatPanel2.clear();
			ChatPanel2.addLine(this.item.name);
			ChatPanel2.addLine(GameCanvas.formatMoney(this.item.prices[0], this.item.prices[1]));
		}
	}
}
