package game;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;
import game.main.GameMidlet;

// The caro board of BattleScreen: 20 x 20 cells with both players' pieces, the last move and the cursor that the
// direction keys (or a tap) move; "Đánh" (or a second tap on the cursor) plays there. Five in a row wins.
public final class Board {
	// The opponent moves first: his pieces are the crosses.
	public static boolean opponentTurn;
	// The player chose a cell (selectedCell) and its move is on its way.
	public static boolean moveReady;
	// The server took the player's move: its piece goes on the board.
	public static boolean moveAccepted;
	// Frames since the board was made.
	public int state;
	public int[] selectedCell;
	// 0 free, 1 the player's piece, 2 the opponent's
	private byte[][] cells = new byte[20][20];
	private int cursorX = 10;
	private int cursorY = 10;
	private int[] pendingCell;
	private int[] lastCell;
	private int cellSize;
	private int originX;
	private int originY;

	static {
		Static.regClass(56);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public Board() {
		reset();
	}

	public final void reset() {
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 20; j++) {
				cells[i][j] = 0;
			}
		}
		opponentTurn = false;
		moveReady = false;
		moveAccepted = false;
		selectedCell = null;
		pendingCell = null;
		lastCell = null;
		cursorX = 10;
		cursorY = 10;
		layout();
	}

	private void layout() {
		cellSize = Math.min(GameCanvas.screenWidth - 4, GameCanvas.screenHeight - 50) / 20;
		originX = (GameCanvas.screenWidth - cellSize * 20) / 2;
		originY = 20 + (GameCanvas.screenHeight - 50 - cellSize * 20) / 2;
	}

	// Chooses the cell under the cursor for the player's move, if it is his turn and the cell is free.
	public final boolean select() {
		if (BattleScreen.instance == null || BattleScreen.instance.turnPlayer != GameMidlet.player.id || cells[cursorX][cursorY] != 0) {
			return false;
		}
		selectedCell = new int[] {cursorX, cursorY};
		pendingCell = selectedCell;
		moveReady = true;
		return true;
	}

	// The chosen cell makes five (or more) of the player's pieces in a row.
	public final boolean isWinningMove() {
		if (selectedCell == null) {
			return false;
		}
		int[][] directions = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
		for (int d = 0; d < 4; d++) {
			int count = 1 + count(directions[d][0], directions[d][1]) + count(-directions[d][0], -directions[d][1]);
			if (count >= 5) {
				return true;
			}
		}
		return false;
	}

	private int count(int dx, int dy) {
		int n = 0;
		int x = selectedCell[0] + dx;
		int y = selectedCell[1] + dy;
		while (x >= 0 && x < 20 && y >= 0 && y < 20 && cells[x][y] == 1) {
			n++;
			x += dx;
			y += dy;
		}
		return n;
	}

	public final void placeOpponentMove(byte x, byte y) {
		if (x >= 0 && x < 20 && y >= 0 && y < 20) {
			cells[x][y] = 2;
			lastCell = new int[] {x, y};
		}
		moveReady = false;
	}

	// Per frame while playing (and on a resize): the accepted move, the cursor keys and taps.
	public final void update() {
		state++;
		layout();
		if (moveAccepted && pendingCell != null) {
			cells[pendingCell[0]][pendingCell[1]] = 1;
			lastCell = pendingCell;
			pendingCell = null;
			moveAccepted = false;
			moveReady = false;
		}
		// a dialog or a menu over the board takes the keys
		if (GameCanvas.popup != null || GameCanvas.listMenu.active) {
			return;
		}
		if (GameCanvas.justPressed[4] && cursorX > 0) {
			cursorX--;
		}
		if (GameCanvas.justPressed[6] && cursorX < 19) {
			cursorX++;
		}
		if (GameCanvas.justPressed[2] && cursorY > 0) {
			cursorY--;
		}
		if (GameCanvas.justPressed[8] && cursorY < 19) {
			cursorY++;
		}
		GameCanvas.justPressed[2] = GameCanvas.justPressed[4] = GameCanvas.justPressed[6] = GameCanvas.justPressed[8] = false;
		if (GameCanvas.pointerUp && cellSize > 0 && GameCanvas.isPointerIn(originX, originY, cellSize * 20 - 1, cellSize * 20 - 1)) {
			int x = (GameCanvas.pointerX - originX) / cellSize;
			int y = (GameCanvas.pointerY - originY) / cellSize;
			GameCanvas.pointerUp = false;
			if (x == cursorX && y == cursorY) {
				if (select()) {
					BattleScreen.getInstance().sendMove();
				}
			} else {
				cursorX = x;
				cursorY = y;
			}
		}
	}

	// The empty board, drawn once into the screen's cached background.
	public final void drawGrid(Graphics g) {
		g.setColor(0xF0E0B0);
		g.fillRect(originX, originY, cellSize * 20, cellSize * 20);
		g.setColor(0x806040);
		for (int i = 0; i <= 20; i++) {
			g.drawLine(originX + i * cellSize, originY, originX + i * cellSize, originY + cellSize * 20);
			g.drawLine(originX, originY + i * cellSize, originX + cellSize * 20, originY + i * cellSize);
		}
	}

	public final void paint(Graphics g) {
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 20; j++) {
				if (cells[i][j] != 0) {
					// the first player plays the crosses
					drawPiece(g, i, j, (cells[i][j] == 2) == opponentTurn);
				}
			}
		}
		if (lastCell != null) {
			g.setColor(0xFF0000);
			g.drawRect(originX + lastCell[0] * cellSize, originY + lastCell[1] * cellSize, cellSize, cellSize);
		}
		if (System.currentTimeMillis() / 300L % 2L == 0L) { // the cursor blinks
			g.setColor(0x0000FF);
			g.drawRect(originX + cursorX * cellSize + 1, originY + cursorY * cellSize + 1, cellSize - 2, cellSize - 2);
		}
	}

	private void drawPiece(Graphics g, int col, int row, boolean cross) {
		int x = originX + col * cellSize + 2;
		int y = originY + row * cellSize + 2;
		int size = cellSize - 4;
		if (cross) {
			g.setColor(0xC00000);
			g.drawLine(x, y, x + size, y + size);
			g.drawLine(x + size, y, x, y + size);
		} else {
			g.setColor(0x0000C0);
			g.drawArc(x, y, size, size, 0, 360);
		}
	}

	public static void clears() {
		opponentTurn = false;
		moveReady = false;
		moveAccepted = false;
	}
}
