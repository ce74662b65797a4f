/*
 * A map sprite that hands its per-frame update and drawing to a pluggable behavior and passes
 * along its own position. behavior must be set before update or paint is called.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class NpcEntity extends Sprite {
	public int index;

	public int state;

	public int flag;

	public int timer;

	public int visible = 0;

	public int delay;

	public NpcBehavior behavior;

	public NpcEntity() {
	}

	public NpcEntity(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void update() {
		behavior.update();
	}

	public final void paint(Graphics graphics) {
		behavior.draw(graphics, x, y);
	}
}
