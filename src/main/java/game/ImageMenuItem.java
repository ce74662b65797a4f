/*
 * Menu item whose paint draws frame renderIndex of ListMenu.cmdIcons at the given point, keeping
 * MenuItem's label and action.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class ImageMenuItem extends MenuItem {
	private final int renderIndex;

	ImageMenuItem(ListMenu listMenu, String label, Callback action, int frame) {
		super(label, action);
		this.renderIndex = frame;
	}

	public final void paint(Graphics g, int x, int y) {
		ListMenu.cmdIcons.drawFrame(this.renderIndex, x, y, 0, 3, g);
	}
}
