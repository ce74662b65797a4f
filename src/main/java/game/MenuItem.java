package game;

import javax.microedition.lcdui.Graphics;

// A labelled command: a soft key, a dialog button or an entry of a menu or list.
public class MenuItem
{
	public String label;
	public Callback action;

	public MenuItem(String label, Callback action)
	{
		this.label = label;
		this.action = action;
	}

	// Draws the entry's icon at (x, y); a plain item has none.
	public void paint(Graphics g, int x, int y)
	{
	}

	// Called when the entry becomes the selected one of a list; a plain item shows nothing more.
	public void onSelect()
	{
	}
}
