package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

// The on-screen keypad of touch screens (the "bàn phím ảo" setting): arrows and a fire button at the lower left.
// Touching a button sets the key state its key would; the soft keys move to the right edge meanwhile.
public final class TouchControls
{
	// Key of each button, and its cell in the 3 x 3 pad.
	private static final int[] KEYS = { 2, 4, 5, 6, 8 };
	private static final int[] COLUMNS = { 1, 0, 1, 2, 1 };
	private static final int[] ROWS = { 0, 1, 1, 1, 2 };

	private final int size;
	private final int left;
	private final int top;
	private int pressed = -1;

	public TouchControls()
	{
		GameCanvas.compactLayout = true;
		size = Math.min(GameCanvas.screenWidth, GameCanvas.screenHeight) / 8;
		left = 4;
		top = GameCanvas.screenHeight - 3 * size - 4;
	}

	public final void update()
	{
		int hit = -1;
		if (GameCanvas.pointerDown)
		{
			for (int i = 0; i < KEYS.length; i++)
			{
				if (GameCanvas.isPointerIn(left + COLUMNS[i] * size, top + ROWS[i] * size, size, size))
					hit = i;
			}
		}
		if (hit != pressed)
		{
			if (pressed != -1)
			{
				GameCanvas.held[KEYS[pressed]] = false;
				GameCanvas.justReleased[KEYS[pressed]] = true;
			}
			if (hit != -1)
			{
				GameCanvas.held[KEYS[hit]] = true;
				GameCanvas.justPressed[KEYS[hit]] = true;
			}
			pressed = hit;
		}
	}

	public final void paint(Graphics g)
	{
		GameCanvas.resetClip(g);
		for (int i = 0; i < KEYS.length; i++)
		{
			int x = left + COLUMNS[i] * size;
			int y = top + ROWS[i] * size;
			g.setColor(i == pressed ? 0xFDB902 : 0x5EA09B);
			g.fillRoundRect(x + 1, y + 1, size - 2, size - 2, 8, 8);
			g.setColor(0xFFFFFF);
			g.drawRoundRect(x + 1, y + 1, size - 2, size - 2, 8, 8);
			int cx = x + size / 2;
			int cy = y + size / 2;
			int r = size / 4;
			switch (KEYS[i])
			{
				case 2:
					g.fillTriangle(cx, cy - r, cx - r, cy + r, cx + r, cy + r);
					break;
				case 8:
					g.fillTriangle(cx, cy + r, cx - r, cy - r, cx + r, cy - r);
					break;
				case 4:
					g.fillTriangle(cx - r, cy, cx + r, cy - r, cx + r, cy + r);
					break;
				case 6:
					g.fillTriangle(cx + r, cy, cx - r, cy - r, cx - r, cy + r);
					break;
				default:
					g.fillArc(cx - r, cy - r, 2 * r, 2 * r, 0, 360);
			}
		}
	}
}
