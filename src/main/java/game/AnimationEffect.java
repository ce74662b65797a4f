/*
 * Plays a short hit animation between two actors as an entry in the level's particle list. draw
 * shows the hit sprite 10 pixels toward the target from the actor, cycling a timer from 0 to 9 so
 * timer / 5 selects frame 0 or 1. update counts index and, once it passes 40, unfreezes both
 * actors, resets their mode, state and pose, and removes the effect from the list.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;

public final class AnimationEffect extends NpcBehavior {
	private final NpcEntity effect;
	private final Actor actor;
	private final Actor target;

	AnimationEffect(NpcEntity effect, Actor actor, Actor target) {
		this.effect = effect;
		this.actor = actor;
		this.target = target;
	}

	public void draw(Graphics g, int screenX, int screenY) {
		// Skips drawing when the actor lies more than 12 pixels outside the horizontal view.
		if (screenX + 12 < MapCamera.viewX ||
		    screenX - 12 > MapCamera.viewX + GameCanvas.screenWidth) {
			return;
		}
		if (effect.timer >= 10) {
			effect.timer = 0;
		}
		SpriteSheet sprite = LevelMap.getHitEffectSheet();
		int x = actor.x + (actor.x < target.x ? 10 : -10);
		sprite.drawFrame(effect.timer / 5, x, actor.y + 10, 0, 33, g);
		effect.timer++;
	}

	public void update() {
		if (effect.index > 40) {
			target.frozen = false;
			actor.frozen = false;
			target.resetMode(0);
			actor.resetMode(0);
			target.forceState((byte) 4);
			actor.forceState((byte) 4);
			target.setPose(20);
			actor.setPose(20);
			LevelMap.particles.removeElement(effect);
		}
		effect.index++;
	}
}
