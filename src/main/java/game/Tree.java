package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

// The farm's dog (kind 53); its kennel is at location. It eats from its bowl once that is filled. On a friend's
// farm, once the visitor has stolen, it runs after them; when it catches them, what they stole is lost and they
// are sent out (ResumeGameAction).
public final class Tree extends Tile {
	public static Move location;
	private boolean caught;

	static {
		Static.regClass(43);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public Tree(int index) {
		// The kennel start is random in steps of 4: x from 360 to 396, y from 130 to 150.
		super(360 + (MathUtil.randomBelow(10) << 2), 130 + (MathUtil.randomBelow(6) << 2), index, (byte) 53);
		++FarmVisit.pendingCount;
	}

	public final void pickTarget() {
		// Only a visitor who has stolen is chased, at speed 4, toward where they stand when the
		// target is picked.
		if (FarmVisit.stealing && FarmScreen2.ownerId != GameMidlet.player.id) {
			speed = 4;
			moveTo(new Move(GameMidlet.player.x, GameMidlet.player.y));
			return;
		}
		super.pickTarget();
	}

	public final void checkTrigger() {
		// Eats only from feeder 3, and only when hungry; clearing hungry makes it eat once per
		// meal.
		if (hungry && feederFilled[3]) {
			hungry = false;
			FarmScreen2.consumeFood(3, id);
		}
	}

	public final void update() {
		// Moves first, so the catch is checked at the new position.
		super.update();
		if (FarmVisit.stealing && !caught && FarmScreen2.ownerId != GameMidlet.player.id
				&& MathUtil.distance(x, y, GameMidlet.player.x, GameMidlet.player.y) < 20) {
			// Set once, so the catch is shown only once for each dog.
			caught = true;
			GameCanvas.showAction("B\u1ea1n \u0111\u00e3 b\u1ecb b\u1eaft trong l\u00fac \u0111ang \u0103n tr\u1ed9m.", new ResumeGameAction(this));
		}
	}

	public static void clears() {
		location = null;
	}
}
