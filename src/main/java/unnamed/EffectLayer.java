package unnamed;

import javax.microedition.lcdui.Graphics;

// A layer that GameView (effectLayer) updates and paints over the whole scene; while one is up the scene takes no input.
public abstract class EffectLayer
{
	public abstract void update();

	public abstract void paint(Graphics g);
}
