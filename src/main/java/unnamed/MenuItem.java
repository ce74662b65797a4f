package unnamed;

import javax.microedition.lcdui.Graphics;

// A labelled command: a soft key, a dialog choice or an entry of a list, with the action it runs.
public class MenuItem
{
	public String label;
	public Action action;

	public MenuItem(String label, Action action)
	{
		this.label = label;
		this.action = action;
	}

	// Draws the entry's icon at (x, y); plain commands have none.
	public void paint(Graphics g, int x, int y)
	{
	}

	// Called while the entry has the focus, to fill the detail lines of the popup; plain commands show none.
	public void onAction()
	{
	}
}
