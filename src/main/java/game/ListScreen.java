/*
 * Singleton popup that paints each string in entries as a row inside a scroll panel near the
 * bottom of the screen, with an OK command.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;

public final class ListScreen extends Popup
{
	public Vector entries;

static ListScreen instance;

static
{
	// Registers the class under id 34 when it is loaded.
	Static.regClass(34);
	cinitclone();
}

public static ListScreen getInstance()
{
	if (instance == null)
	{
		instance = new ListScreen();
	}
	return instance;
}

public ListScreen()
{
	leftCommand = new MenuItem("OK", new ClearNoticeAction(this));
}


public void paint(Graphics g)
{
	 ScrollPanel.drawPanel(g, 8, GameCanvas.screenHeight  - 117, GameCanvas.screenWidth - 16,  94);
	
	int y = GameCanvas.screenHeight - 110; 
	// entries must be set before painting; rows start 110 pixels above the bottom and sit 20
	// pixels apart.
	for (int i = 0; i < entries.size(); i++)
	{
		String text = (String)entries.elementAt(i);
		Fonts.normal.drawString(g, text, 40, y + 3, 0);
		y += 20;
	}
	super.paint(g);
}

public static void cinitclone()
{
}

/**
 * Dropping the instance makes the next getInstance build a new screen.
 */
public static void clears()
{
	instance = null;
}

}
