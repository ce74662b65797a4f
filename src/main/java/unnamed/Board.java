package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// The caro board of BattleScreen: 20 x 20 cells, the stones of both players and a cursor that the keys and the
// pointer move; five stones in a row win.
public final class Board
{
	private static final int SIZE = 20;
	private final byte[][] cells = new byte[SIZE][SIZE];
	public int cursorX = SIZE / 2;
	public int cursorY = SIZE / 2;
	private int lastX = -1;
	private int lastY = -1;
	private int cell;
	private int left;
	private int top;

	// Every frame, and when the screen size changes: lays the board out and moves the cursor.
	public final void tick()
	{
		// For example, on 240x320 with softKeyHeight 20: min(236, 256) / 20 = 11, and left = (240
		// - 220) / 2 = 10. Cells never go below 8, so small screens can overflow.
		cell = Math.min(GameView.screenWidth - 4, GameView.screenHeight - GameScreen.softKeyHeight - 44) / SIZE;
		if (cell < 8)
		{
			cell = 8;
		}
		left = (GameView.screenWidth - cell * SIZE) / 2;
		// The layout is worked out before the key check so the board still draws correctly under a
		// dialog.
		top = 20;
		// a dialog or a menu over the board takes the keys
		if (GameView.overlay != null || GameView.menu.selecting)
		{
			return;
		}
		// Each key moves the cursor one cell, and the cursor is held inside 0..19.
		if (GameView.consumeKey(4) && cursorX > 0)
		{
			--cursorX;
		}
		if (GameView.consumeKey(6) && cursorX < SIZE - 1)
		{
			++cursorX;
		}
		if (GameView.consumeKey(2) && cursorY > 0)
		{
			--cursorY;
		}
		if (GameView.consumeKey(8) && cursorY < SIZE - 1)
		{
			++cursorY;
		}
		if (GameView.pointerReleased && GameView.isPointerIn(left, top, cell * SIZE - 1, cell * SIZE - 1))
		{
			// For example, with cell 11 a tap at left + 25 selects column 2.
			int x = (GameView.pointerX - left) / cell;
			int y = (GameView.pointerY - top) / cell;
			// a second tap on the cursor's cell plays there
			if (x == cursorX && y == cursorY)
			{
				BattleScreen.getInstance().play(0);
			}
			// A first tap only moves the cursor, because the second-tap check runs before the
			// cursor updates.
			cursorX = x;
			cursorY = y;
			GameView.pointerReleased = false;
		}
	}

	// The y just under the board.
	public final int bottom()
	{
		return top + cell * SIZE;
	}

	public final boolean isEmpty(int x, int y)
	{
		// No bounds check here. sendMove passes only the cursor, which is always in range.
		return cells[x][y] == 0;
	}

	public final void place(int x, int y, boolean mine)
	{
		// A position off the board is ignored and leaves the last-move mark where it was.
		if (x >= 0 && x < SIZE && y >= 0 && y < SIZE)
		{
			// 1 is the player's stone and 2 the opponent's. isWinningMove counts only 1.
			cells[x][y] = (byte)(mine ? 1 : 2);
			lastX = x;
			lastY = y;
		}
	}

	// Whether the player's stone at (x, y) would make five in a row.
	public final boolean isWinningMove(int x, int y)
	{
		int[][] directions = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
		for (int d = 0; d < 4; ++d)
		{
			// The stone at (x, y) counts as the first. Each side is then walked until a non-1
			// cell, so two on each side make 5, and six or more also win.
			int count = 1;
			for (int side = -1; side <= 1; side += 2)
			{
				int cx = x + side * directions[d][0];
				int cy = y + side * directions[d][1];
				while (cx >= 0 && cx < SIZE && cy >= 0 && cy < SIZE && cells[cx][cy] == 1)
				{
					++count;
					cx += side * directions[d][0];
					cy += side * directions[d][1];
				}
			}
			if (count >= 5)
			{
				return true;
			}
		}
		return false;
	}

	public final void paint(Graphics g)
	{
		int size = cell * SIZE;
		g.setColor(0xF0D090);
		g.fillRect(left, top, size, size);
		g.setColor(0x806040);
		// SIZE + 1 lines close both the far edges.
		for (int i = 0; i <= SIZE; ++i)
		{
			g.drawLine(left, top + i * cell, left + size, top + i * cell);
			g.drawLine(left + i * cell, top, left + i * cell, top + size);
		}
		for (int x = 0; x < SIZE; ++x)
		{
			for (int y = 0; y < SIZE; ++y)
			{
				if (cells[x][y] != 0)
				{
					g.setColor(cells[x][y] == 1 ? 0xD00000 : 0x0000C0);
					g.fillArc(left + x * cell + 2, top + y * cell + 2, cell - 3, cell - 3, 0, 360);
				}
			}
		}
		if (lastX >= 0)
		{
			g.setColor(0xFFFFFF);
			g.drawRect(left + lastX * cell + 1, top + lastY * cell + 1, cell - 2, cell - 2);
		}
		g.setColor(0x00A000);
		// Drawn twice, inset by one pixel, for a two-pixel outline.
		g.drawRect(left + cursorX * cell, top + cursorY * cell, cell, cell);
		g.drawRect(left + cursorX * cell + 1, top + cursorY * cell + 1, cell - 2, cell - 2);
	}
}
