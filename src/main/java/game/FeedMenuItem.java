package game;

import javax.microedition.lcdui.Graphics;

// "Cho ăn" in a chicken's menu, drawn with the chicken feed (supply 107).
public final class FeedMenuItem extends MenuItem {
	FeedMenuItem(FarmScreen2 owner, String label, Callback action) {
		super(label, action);
	}

	public final void paint(Graphics g, int x, int y) {
		FarmScreen2.igsSprite.drawFrame(6, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
