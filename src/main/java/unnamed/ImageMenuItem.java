/*
 * Menu item that paints only an icon: frame index of ScrollList.cmdStyle drawn at x, y, with no
 * label text drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ImageMenuItem extends MenuItem
{
	private final int index;

	ImageMenuItem(ScrollList list, String label, Action action, int iconIndex)
	{
		super(label, action);
		index = iconIndex;
	}

	public final void paint(Graphics g, int x, int y)
	{
		ScrollList.cmdStyle.drawFrame(index, x, y, 0, 3, g);
	}
}
