package game;

import javax.microedition.lcdui.Graphics;

// "Mua" under the gifts: the icon of gift 1, that SocialScreen.buyItem(1) gives the selected avatar.
public final class BuyMenuEntry extends MenuItem {
	BuyMenuEntry(SocialScreen owner, String label, Callback action) {
		super(label, action);
	}

	public final void paint(Graphics g, int x, int y) {
		Item item = Player.getItem(1);
		// Nothing is drawn until gift 1's template is known; the icon sits 5 pixels in from the
		// cell.
		if (item != null) {
			item.draw(g, x + 5, y + 5, 0);
		}
	}
}
