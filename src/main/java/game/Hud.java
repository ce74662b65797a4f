package game;

import javax.microedition.lcdui.Graphics;

// A layer over the screen that takes the input while it is set (GameCanvas.hud): the screen's own soft keys
// are neither drawn nor handled then.
public abstract class Hud
{
	public abstract void update();

	public abstract void paint(Graphics g);
}
