package unnamed;

import javax.microedition.lcdui.Graphics;

// What a map entity (WorldEntity) does each frame and how it is drawn at its position.
public abstract class EntityBehavior
{
	public abstract void drawNpc(Graphics g, int x, int y);

	public abstract void update();
}
