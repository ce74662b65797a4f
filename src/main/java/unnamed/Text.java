package unnamed;

import javax.microedition.lcdui.Graphics;

// A hint written on the map (GameMap.addText, e.g. "vao" on a door), centred on its point.
public final class Text extends MapItem
{
	private final String text;

	public Text(String text, int x, int y)
	{
		this.text = text;
		this.x = x;
		this.y = y;
	}

	public final void render(Graphics g)
	{
		FontSet.smallFont.drawString(g, text, x, y - FontSet.smallFont.getHeight() / 2, 2);
	}
}
