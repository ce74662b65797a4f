package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item that draws a tile-set frame, one pixel in from the given corner, in place of painting
 * its label.
 */
public final class IconButton extends MenuItem
{

	private final int spriteId;

	IconButton(HouseEditor editor, String label, Action action, int spriteId)
	{
		super(label, action);
		this.spriteId = spriteId;
	}

	public final void paint(Graphics graphics, int x, int y)
	{
		GameMap.tileSet.drawFrame(this.spriteId, x + 1, y + 1, 0, 3, graphics);
	}
}
