package game;

import javax.microedition.lcdui.Graphics;

// "Làm đất" in the plot menu, drawn with the hoe.
public final class TillMenuItem extends MenuItem {
	TillMenuItem(FarmScreen2 owner, String label, Callback action) {
		super(label, action);
	}

	public final void paint(Graphics g, int x, int y) {
		FarmScreen2.cutSprite.drawFrame(0, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
