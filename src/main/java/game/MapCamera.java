package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

// The view onto the area map and the city: where it is (viewX, viewY), where it eases to (targetX, targetY)
// and how far it may go (maxX, maxY). While smooth is set (the bus passing) it does not scroll sideways.
public final class MapCamera {
	public static int viewX;
	public static int viewY;
	public static int targetX;
	public static int targetY;
	public static int maxX;
	public static int maxY;
	public static boolean smooth;
	private static MapCamera instance;
	private static int lookAhead;
	private int speedX;
	private int speedY;

	static {
		Static.regClass(20);
		cinitclone();
	}

	public static void cinitclone() {
		smooth = false;
	}

	public static MapCamera getInstance() {
		if (instance == null) {
			instance = new MapCamera();
		}
		return instance;
	}

	// Puts the view on the player of a freshly loaded map; level is the map number (level index + 1).
	public static void clampTo(int level) {
		int width = LevelMap.mapWidth * 24;
		int height = LevelMap.mapHeight * 24;
		lookAhead = GameCanvas.screenWidth / 10;
		targetX = 0;
		if (GameMidlet.player.x > GameCanvas.centerX) {
			targetX = GameMidlet.player.x < width - GameCanvas.centerX - 24 ? GameMidlet.player.x - GameCanvas.centerX : width - GameCanvas.screenWidth;
			if (targetX < 0) {
				targetX = 0;
			}
		}
		if (GameCanvas.screenWidth > width) {
			targetX = -(GameCanvas.screenWidth - width) / 2;
		}
		maxX = width - GameCanvas.screenWidth;
		maxY = height - GameCanvas.screenHeight;
		targetY = maxY;
		if (GameCanvas.screenHeight > height && (level - 1 == 57 || level - 1 == 58 || level - 1 == 59 || level - 1 == 10)) {
			targetY = -(GameCanvas.screenHeight - height) / 2;
		}
		viewX = targetX;
		if (viewX < 0) {
			viewX = 0;
		}
		if (viewX > maxX) {
			viewX = maxX;
		}
		if (viewY > maxY) {
			viewY = maxY;
		}
	}

	public static void snapView() {
		viewX = targetX;
		viewY = targetY;
	}

	public static void resetView(int x, int y) {
		viewX = targetX = x;
		viewY = targetY = y;
	}

	// Eases the view towards the target, a sixteenth of twice the distance per frame.
	public final void smoothStep() {
		if (!smooth && viewX != targetX) {
			this.speedX += targetX - viewX << 1;
			viewX += this.speedX >> 4;
			this.speedX &= 15;
			if (viewX < 0) {
				viewX = 0;
			}
			if (viewX > maxX) {
				viewX = maxX;
			}
		}
		if (viewY != targetY) {
			this.speedY += targetY - viewY << 1;
			viewY += this.speedY >> 4;
			this.speedY &= 15;
			if (viewY > maxY) {
				viewY = maxY;
			}
		}
	}

	// Keeps the player in view, looking a little ahead in the direction it faces.
	public final void follow() {
		smoothStep();
		int width = LevelMap.mapWidth * 24;
		int height = LevelMap.mapHeight * 24;
		Actor player = GameMidlet.player;
		int lookX = player.initialDir == 0 ? player.x + lookAhead : player.x - lookAhead;
		if (lookX > GameCanvas.centerX && lookX < width - GameCanvas.centerX) {
			targetX = lookX - GameCanvas.centerX;
		}
		if (player.y <= height - (GameCanvas.centerY - 24)) {
			targetY = player.y - (GameCanvas.screenHeight - (GameCanvas.centerY - 24));
		}
		if (player.initialDir == Piece.defaultDir) {
			if (player.x < GameCanvas.centerX) {
				targetX = 0;
			}
		} else if (player.x > width - GameCanvas.centerX) {
			targetX = width - GameCanvas.screenWidth;
		}
		if (LevelMap.currentLevel >= 0 && LevelMap.currentLevel < LevelMap.backgroundIds.length && LevelMap.backgroundIds[LevelMap.currentLevel] == -1) {
			if (GameCanvas.screenHeight > height) {
				viewY = targetY = -(GameCanvas.screenHeight - height) / 2;
			}
			if (GameCanvas.screenWidth > width) {
				viewX = targetX = -(GameCanvas.screenWidth - width) / 2;
			}
		}
	}

	public static void clears() {
		instance = null;
		viewX = viewY = targetX = targetY = maxX = maxY = 0;
		lookAhead = 0;
		smooth = false;
	}
}
