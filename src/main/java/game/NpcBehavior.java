package game;

import javax.microedition.lcdui.Graphics;

// What an NpcEntity does each frame and how it is drawn at its position.
public abstract class NpcBehavior {
	public abstract void update();

	public abstract void draw(Graphics g, int x, int y);
}
