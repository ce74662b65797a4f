/*
 * Runs the fight cloud as an entity behaviour that keeps its counters on the WorldEntity itself:
 * spriteId counts draws and kind counts updates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// The fight cloud between two units (GameMap.addPairLink): drawn beside the first for 40 frames, then both units
// are shown again, standing still.
public final class PairLinkAction extends EntityBehavior
{
	private final WorldEntity effect;
	private final Unit actor;
	private final Unit target;

	PairLinkAction(WorldEntity effect, Unit actor, Unit target)
	{
		this.effect = effect;
		this.actor = actor;
		this.target = target;
	}

	public final void drawNpc(Graphics g, int x, int y)
	{
		if (x + 12 < Camera.x || x - 12 > Camera.x + GameView.screenWidth)
		{
			return;
		}
		// Wrapping at 10 makes spriteId / 5 switch between frames 0 and 1 every five draws. The
		// cloud sits 10 px toward the target, e.g. actor.x 100, target.x 150 gives x 110.
		if (effect.spriteId >= 10)
		{
			effect.spriteId = 0;
		}
		GameMap.getSpriteSheet().drawFrame(effect.spriteId / 5, actor.x + (actor.x < target.x ? 10 : -10), actor.y + 10, 0, 33, g);
		effect.spriteId++;
	}

	public final void update()
	{
		// Both units get the same reset to state 4 and avatar 20.
		if (effect.kind > 40)
		{
			target.hidden = false;
			actor.hidden = false;
			target.resetState(0);
			actor.resetState(0);
			target.setState((byte) 4);
			actor.setState((byte) 4);
			target.setAvatar(20);
			actor.setAvatar(20);
			GameMap.effects.removeElement(effect);
		}
		effect.kind++;
	}
}
