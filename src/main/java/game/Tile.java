package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// A farm animal (FarmScreen2.animals, drawn among LevelMap.actors) and the base of the pet that follows its
// owner (Trap) and of the fed animals (PlayerSlot): it idles for waitTimer frames, then walks in a straight
// line to the target that pickTarget() picks. animState 0 idles, 1 walks; level counts the animation frames.
public class Tile extends Piece {
	// The feeders with food in them (farm buildings 1 to 3), drawn by MapObject and checked by the animals.
	public static boolean[] feederFilled;
	public Move target;
	public byte animState;
	public int waitTimer;
	public int tickCount;
	public int step;
	public int angle;
	public int arriveDistance;
	public byte type;
	public boolean goingToEat;
	public boolean hungry;
	public boolean[] sick = new boolean[2];
	public int stamina;
	public int age;
	public int stage;
	public int produce;
	public int value;
	// Where the farm placed it: its pen is the ground around it.
	private Move pen;

	static {
		Static.regClass(52);
		cinitclone();
	}

	public static void cinitclone() {
		// Four slots, so feeders 1 to 3 are used by their own numbers.
		feederFilled = new boolean[4];
	}

	public Tile() {
		target = new Move();
	}

	public Tile(int x, int y, int id, byte type) {
		this();
		this.x = startX = x;
		this.y = startY = y;
		pen = new Move(x, y);
		this.id = id;
		this.type = type;
	}

	public static Tile findById(Vector tiles, int id) {
		for (int i = 0; i < tiles.size(); i++) {
			Tile tile = (Tile) tiles.elementAt(i);
			if (tile.id == id) {
				return tile;
			}
		}
		return null;
	}

	// Picks the next target; an animal wanders in its pen, within 40 by 20 of where it was placed.
	public void pickTarget() {
		// Example: placed at (100, 50) it aims somewhere from 60 to 139 in x and from 30 to 69 in
		// y.
		moveTo(new Move(pen.x - 40 + MathUtil.randomBelow(80), pen.y - 20 + MathUtil.randomBelow(40)));
	}

	public void checkTrigger() {
	}

	public final void moveTo(Move point) {
		target.x = point.x;
		target.y = point.y;
		// Faces direction 0 when the target is to the right, otherwise Piece.defaultDir.
		initialDir = target.x > x ? 0 : Piece.defaultDir;
		beginMove();
		animState = 1;
	}

	// Starts a straight walk from here to target.
	public final void beginMove() {
		startX = x;
		startY = y;
		tickCount = 1;
		// y is given the other way round because screen y grows downward; update() subtracts the
		// sine for the same reason.
		angle = MathUtil.angleOf(target.x - x, y - target.y);
		arriveDistance = MathUtil.distance(x, y, target.x, target.y);
		// A speed of at least 1 makes the walk advance until it reaches arriveDistance.
		if (speed < 1) {
			speed = 1;
		}
	}

	// Stops where it is and idles for a while.
	public void stopWalking() {
		animState = 0;
		startX = x;
		startY = y;
		tickCount = 0;
		// Idles for 20 to 79 frames, then walks at speed 1 or 2.
		waitTimer = 20 + MathUtil.randomBelow(60);
		speed = 1 + MathUtil.randomBelow(2);
	}

	// Stands still for the treatment the player walks up to give.
	public final void cure() {
		stopWalking();
		// Holds still for 100 frames, longer than any ordinary idle.
		waitTimer = 100;
	}

	public void update() {
		// level runs from 0 to 11, so it divides evenly by the 3 and 6 that paint() uses.
		if (++level >= 12) {
			level = 0;
		}
		checkTrigger();
		if (animState != 1) {
			if (waitTimer > 0) {
				waitTimer--;
			} else {
				pickTarget();
			}
		} else {
			// The position is worked out again from the start each tick rather than added up, so
			// rounding does not build up. The shift by 10 divides out the 1024 scale of cos and
			// sin.
			x = startX + (speed * tickCount * MathUtil.cos(angle) >> 10);
			y = startY - (speed * tickCount * MathUtil.sin(angle) >> 10);
			tickCount++;
			// Arrival goes by the distance walked, so a step past the target is put back onto it.
			if (MathUtil.distance(startX, startY, x, y) >= arriveDistance) {
				x = target.x;
				y = target.y;
				stopWalking();
			}
		}
		super.update();
	}

	// The sheet FarmScreen2 loaded for its kind and stage: frames 0-1 walk, 2-3 idle.
	public void paint(Graphics g) {
		// Kinds 50 to 53 use sheet groups 0 to 3. Other kinds draw no sheet of their own.
		int group = type - 50;
		if (group >= 0 && group < 4 && FarmScreen2.sprites != null && FarmScreen2.sprites[group] != null
				&& x + 20 >= MapCamera.viewX && x - 20 <= MapCamera.viewX + game.main.GameCanvas.screenWidth) {
			// A stage past the last loaded sheet uses the last one.
			SpriteSheet sheet = FarmScreen2.sprites[group][Math.min(stage, FarmScreen2.sprites[group].length - 1)];
			if (sheet != null) {
				// Walking switches between frames 0 and 1 every 3 ticks; idling switches between 2
				// and 3 every 6.
				sheet.drawFrame(animState == 1 ? level / 3 % 2 : 2 + level / 6 % 2, x, y, initialDir, Graphics.BOTTOM | Graphics.HCENTER, g);
			}
		}
		super.paint(g);
	}

	public static void clears() {
		feederFilled = null;
	}
}
