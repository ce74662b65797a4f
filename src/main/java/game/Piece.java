package game;

import javax.microedition.lcdui.Graphics;

public class Piece extends Sprite {

	static {
		Static.regClass(73);
		cinitclone();
	}

	public static void cinitclone() {
		defaultState = 0;
		defaultDir = 2;
	}

	public int id;
	public String name;
	public int level;

	public byte direction;
	public byte state;
	public byte flag;

	// Start position, set together with the current position by setStart
	public int startX;
	public int startY;

	// Last accepted move step
	public int moveDx;
	public int moveDy;
	public int speed;

	// Movement state: -1, 2, 4 and 10 block moves; other values are reset to 0 and become 1 on a move
	public byte moveState;

	// Static defaults; initialDir starts from defaultDir
	public static byte defaultState;
	public static byte defaultDir;
	public byte initialDir;

	// Overlay effect drawn above the piece
	public Effect bubble;

	public Piece() {
		// Direction starts at 7 and speed at 4; initialDir copies the static default at
		// construction time.
		direction = 7;
		moveDx = 0;
		moveDy = 0;
		speed = 4;
		moveState = 0;
		initialDir = defaultDir;
		name = "";
	}

	@Override
	public void paint(Graphics g) {
		if (bubble != null) {
			bubble.paint(g);
		}
	}

	// Sets both the start position and the current position
	public final void setPosition(int x, int y) {
		startX = x;
		this.x = x;
		startY = y;
		this.y = y;
	}

	@Override
	public void update() {
		if (bubble != null) {
			bubble.setPosition(x, y - 45);
			if (bubble.isFinished()) {
				bubble = null;
			}
		}
	}

	// Attempts a move by (moveX, moveY); returns true if the move is blocked
	public final boolean tryMove(int moveX, int moveY) {
		// State -1 rejects every move and zeroes the stored step.
		if (moveState == -1) {
			moveDx = 0;
			moveDy = 0;
			return true;
		}
		// Any state other than 2, 4 and 10 is reset to 0, so a piece already in state 1 can move
		// again.
		if (moveState != 10 && moveState != 2 && moveState != 4) {
			moveState = 0;
		}
		if (moveState != 0 && moveState != 1) {
			moveDx = 0;
			moveDy = 0;
			return true;
		}
		moveState = 1;
		int newX = x;
		int newY = y;
		boolean movingLeft;

		// Only the horizontal probe is pushed 7 ahead, e.g. x 100 with moveX -3 checks walkability
		// at 90.
		movingLeft = moveX < 0 && moveX != 0;
		newX += movingLeft ? -7 : 7;

		// A Tile probes from its start position, without the 7 offset.
		if (this instanceof Tile) {
			newX = startX;
			newY = startY;
		}

		// Returns false when walkable, and the step is stored only in that case.
		if (LevelMap.isWalkable(newX + moveX, newY + moveY)) {
			moveDx = moveX;
			moveDy = moveY;
			return false;
		}
		moveDx = 0;
		moveDy = 0;
		return true;
	}

	public static void clears() {
		// This sets defaultDir to 0, not to the 2 that cinitclone sets.
		defaultState = 0;
		defaultDir = 0;
	}
}
