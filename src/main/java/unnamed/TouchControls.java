/*
 * Turns pointer contact into the key state GameView reads, so the pad works like key presses. The
 * constructor sizes and places the pad from the screen size. Each frame, update maps the pointer
 * to one key and changes GameView's key arrays only when that key changes. Paint draws the pad,
 * with the held key in red.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// The on-screen pad of touch screens: four arrows and a centre (fire) at the bottom left, held like the keys they stand
// for (GameView key indexes 2 up, 4 left, 6 right, 8 down, 5 fire). With it, the soft keys go down the right edge.
public final class TouchControls
{
	private final int size;
	private final int padX;
	private final int padY;
	private int held = -1;

	public TouchControls()
	{
		// Size is a tenth of the screen width, at least 20. On a 240-wide screen it is 24, so the
		// pad's centre sits 40 pixels (36 reach plus a 4 margin) from the left and bottom edges.
		size = Math.max(GameView.screenWidth / 10, 20);
		padX = size * 3 / 2 + 4;
		padY = GameView.screenHeight - size * 3 / 2 - 4;
		GameView.sideSoftKeys = true;
	}

	private int keyAt(int x, int y)
	{
		int dx = x - padX;
		int dy = y - padY;
		// Outside a 3×size square around the centre there is no key. Inside it, the centre square
		// is fire, and otherwise the larger offset picks the arrow: with size 20, dx -15 and dy 5
		// give 4.
		if (Math.abs(dx) > size * 3 / 2 || Math.abs(dy) > size * 3 / 2)
		{
			return -1;
		}
		if (Math.abs(dx) <= size / 2 && Math.abs(dy) <= size / 2)
		{
			return 5;
		}
		if (Math.abs(dx) > Math.abs(dy))
		{
			return dx < 0 ? 4 : 6;
		}
		return dy < 0 ? 2 : 8;
	}

	public final void update()
	{
		int key = GameView.pointerDown ? keyAt(GameView.pointerX, GameView.pointerY) : -1;
		// A release over the pad is used up here, so it does not also count as a tap elsewhere.
		if (GameView.pointerReleased && keyAt(GameView.pointerX, GameView.pointerY) != -1)
		{
			GameView.pointerReleased = false;
		}
		if (key != held)
		{
			if (held != -1)
			{
				GameView.keyHeld[held] = false;
				GameView.keyReleases[held] = true;
			}
			if (key != -1)
			{
				GameView.keyHeld[key] = true;
				GameView.keyHits[key] = true;
			}
			held = key;
		}
	}

	public final void paint(Graphics g)
	{
		GameView.setupClip(g);
		int half = size / 2;
		for (int key = 2; key <= 8; key += 2)
		{
			int cx = padX + (key == 4 ? -size : key == 6 ? size : 0);
			int cy = padY + (key == 2 ? -size : key == 8 ? size : 0);
			if (key == 2 || key == 8)
			{
				int tip = key == 2 ? cy - half : cy + half;
				int base = key == 2 ? cy + half : cy - half;
				g.setColor(held == key ? 0xCC3300 : 0x808080);
				g.fillTriangle(cx, tip, cx - half, base, cx + half, base);
			}
			else if (key == 4 || key == 6)
			{
				int tip = key == 4 ? cx - half : cx + half;
				int base = key == 4 ? cx + half : cx - half;
				g.setColor(held == key ? 0xCC3300 : 0x808080);
				g.fillTriangle(tip, cy, base, cy - half, base, cy + half);
			}
		}
		g.setColor(held == 5 ? 0xCC3300 : 0x808080);
		g.drawArc(padX - half, padY - half, size, size, 0, 360);
	}
}
