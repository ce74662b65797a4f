package game;

import javax.microedition.lcdui.Graphics;

// "Mua" under the gifts: the icon of gift 2, that SocialScreen.buyItem(2) gives the selected avatar.
public final class BuyCoinEntry extends MenuItem {
	BuyCoinEntry(SocialScreen owner, String label, Callback action) {
		super(label, action);
	}

	public final void paint(Graphics g, int x, int y) {
		Item item = Player.getItem(2);
		// Nothing is drawn until gift 2's template is known; the icon sits 5 pixels in from the
		// cell.
		if (item != null) {
			item.draw(g, x + 5, y + 5, 0);
		}
	}
}
