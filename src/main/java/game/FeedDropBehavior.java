package game;

import javax.microedition.lcdui.Graphics;

// A grain of chicken feed thrown by the player (FarmScreen2.feedAnimal): index is its vertical speed, timer its
// horizontal speed, delay the ground it falls to. When it lands the chicken eats it: one feed is used.
public final class FeedDropBehavior extends NpcBehavior {
	private final NpcEntity grain;
	private final int animalId;

	FeedDropBehavior(FarmScreen2 owner, NpcEntity grain) {
		this.grain = grain;
		this.animalId = LevelMap.target == null ? 0 : LevelMap.target.id;
	}

	public final void update() {
		NpcEntity g = this.grain;
		g.x += g.timer;
		g.y += g.index;
		++g.index;
		if (g.y >= g.delay) {
			FarmScreen2.feedTasks.removeElement(g);
			LevelMap.particles.removeElement(g);
			FarmScreen2.consumeFood(0, this.animalId);
		}
	}

	public final void draw(Graphics g, int x, int y) {
		FarmScreen2.iBSprite.drawFrame(0, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
