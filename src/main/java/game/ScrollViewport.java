/*
 * Tracks a selected index in a grid of itemCount cells laid out in rows and columns, and derives
 * scroll targets from it. setup must run first to fix the geometry. update then moves the index
 * with keys (wrapping at both ends) or with pointer drags and taps, and reports changes through
 * GameCanvas.screen.setMode. clampScroll recentres the scroll on the selection. The scroll
 * position fields are static, so all instances share them, and clears resets them.
 */
package game;

import game.main.GameHost;
import game.main.GameCanvas;

public final class ScrollViewport {

	static {
		Static.regClass(75);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public int remainderX;
	public int stepX;
	public int remainderY;
	public int stepY;
	/** Scroll bounds */
	public int maxScrollY;
	public int maxScrollX;
	/** Scroll position */
	public static int scrollY;
	public static int targetY;
	public static int scrollX;
	public static int targetX;
	/** Set once setup has configured the viewport */
	public boolean enabled = false;

	private int index;
	private int viewHeight;
	private int viewWidth;
	private int tileW;
	private int tileH;
	private int rows;
	private int columns;
	private int itemCount;
	private int viewX;
	private int viewY;
	private int contentWidth;

	private boolean keyMoved;

	// Touch state latches
	private int savedScrollY = 0;
	private int savedScrollX = 0;
	private boolean yLatched = false;
	private boolean xLatched = false;

	/** Configure the viewport grid geometry. */
	public final void setup(int x, int y, int tileW, int tileH, int contentWidth, int contentHeight,
			int viewWidth, int viewHeight, int itemCount) {
		this.viewX = x;
		this.viewY = y;
		// Both counts are rounded down by integer division, so a partial last row or column is not
		// counted.
		this.rows = contentHeight / tileH;
		this.columns = contentWidth / tileW;
		this.itemCount = itemCount;
		this.tileW = tileW;
		this.tileH = tileH;
		this.contentWidth = contentWidth;
		this.viewHeight = viewHeight;
		this.viewWidth = viewWidth;
		index = 0;
		scrollY = 0;
		targetY = 0;
		// This is negative when the content fits in the view, hence the clamp to 0.
		maxScrollY = contentHeight - this.viewHeight;
		if (maxScrollY < 0) {
			maxScrollY = 0;
		}
		targetX = 0;
		scrollX = 0;
		maxScrollX = contentWidth - this.viewWidth;
		if (maxScrollX < 0) {
			maxScrollX = 0;
		}
		enabled = true;
	}

	/** Set selected index and re-center scroll window. */
	public final void setPosition(int position) {
		index = position;
		clampScroll();
	}

	/** Keyboard + touch scroll processing. */
	public final void update() {
		// No input is handled while a list menu or a popup is open.
		if (GameCanvas.listMenu.active || GameCanvas.popup != null) {
			return;
		}
		keyMoved = false;

		// Keys 8 and 2 move by a whole row of columns and keys 6 and 4 move by one. For example,
		// with 4 columns and 10 items, index 7 plus 4 is 11, which wraps to 0.
		if (GameCanvas.justPressed[8]) {
			index += columns;
			if (index >= itemCount) {
				index = 0;
			}
		} else if (GameCanvas.justPressed[2]) {
			index -= columns;
			if (index < 0) {
				index = itemCount - 1;
			}
		} else if (GameCanvas.justPressed[6]) {
			index++;
			if (index >= itemCount) {
				index = 0;
			}
		} else if (GameCanvas.justPressed[4]) {
			index--;
			if (index < 0) {
				index = itemCount - 1;
			}
		}

		if (GameCanvas.justPressed[4] || GameCanvas.justPressed[6]
				|| GameCanvas.justPressed[8] || GameCanvas.justPressed[2]) {
			keyMoved = true;
			GameCanvas.screen.setMode(index);
			// The flags are consumed so that a later update does not process the same press again.
			GameCanvas.justPressed[4] = false;
			GameCanvas.justPressed[6] = false;
			GameCanvas.justPressed[8] = false;
			GameCanvas.justPressed[2] = false;
		}

		if (GameHost.canvas.hasPointerEvents()
				&& GameCanvas.isPointerIn(this.viewX, this.viewY, this.contentWidth, this.viewHeight)) {
			if (GameCanvas.pointerDown) {
				// The scroll at the start of a drag is latched once, so the target follows the
				// total drag distance from where the drag began.
				if (!yLatched) {
					savedScrollY = scrollY;
					yLatched = true;
				}
				targetY = savedScrollY + (GameCanvas.pointerStartY - GameCanvas.pointerY);
				// A drag may overshoot each bound by 5.
				if (targetY < -5) {
					targetY = -5;
				}
				if (targetY > maxScrollY + 5) {
					targetY = maxScrollY + 5;
				}

				if (!xLatched) {
					savedScrollX = scrollX;
					xLatched = true;
				}
				targetX = savedScrollX + (GameCanvas.pointerStartX - GameCanvas.pointerX);
				if (targetX < -5) {
					targetX = -5;
				}
				if (targetX > maxScrollX + 5) {
					targetX = maxScrollX + 5;
				}
			}

			if (GameCanvas.pointerUp) {
				yLatched = false;
				int dy = GameCanvas.pointerStartY - GameCanvas.pointerY;
				int dx = GameCanvas.pointerStartX - GameCanvas.pointerX;
				// A tap without dragging selects the cell under the pointer
				if (Math.abs(dy) < 10 && Math.abs(dx) < 10) {
					// For example, with tileH 40, columns 3, viewY 20, pointerY 100 and targetY 0,
					// the row is (100-20)/40 = 2, giving index 6. If pointerX plus targetX minus
					// viewX is 50 and tileW is 40, 1 is added, giving 7.
					index = ((GameCanvas.pointerY + targetY) - viewY) / tileH * columns;
					if (columns > 1) {
						index += ((GameCanvas.pointerX + targetX) - viewX) / tileW;
					}
					// The index is clamped, not wrapped, so a tap past the last cell selects the
					// last one.
					if (index < 0) {
						index = 0;
					}
					if (index >= itemCount) {
						index = itemCount - 1;
					}
					GameCanvas.screen.setMode(index);
				}
				xLatched = false;
			}
		}

		// Pointer input sets the targets directly; only key moves recentre the scroll.
		if (keyMoved) {
			clampScroll();
		}
	}

	/** Snap targetX/Y so selected cell is centered in the window. */
	private void clampScroll() {
		// For example, index 7 with columns 3, tileH 40 and viewHeight 100 gives row 2, so the
		// target is 80 - 50 = 30, then clamped to 0..maxScrollY.
		targetY = index / columns * tileH - viewHeight / 2;
		if (targetY < 0) {
			targetY = 0;
		}
		if (targetY > maxScrollY) {
			targetY = maxScrollY;
		}
		// scrollY jumps to the target only for row 0 or a row past rows - 1; for other rows,
		// scrollY is left unchanged.
		if (index / columns > rows - 1 || index / columns == 0) {
			scrollY = targetY;
		}
		targetX = index % columns * tileW - viewWidth / 2;
		if (targetX < 0) {
			targetX = 0;
		}
		if (targetX > maxScrollX) {
			targetX = maxScrollX;
		}
		// index % columns never exceeds columns - 1, so scrollX jumps to the target only when the
		// selection is in column 0.
		if (index % columns > columns - 1 || index % columns == 0) {
			scrollX = targetX;
		}
	}

	public static void clears() {
		// Resets the shared static scroll state for every instance; each instance's geometry is
		// kept.
		scrollY = 0;
		targetY = 0;
		scrollX = 0;
		targetX = 0;
	}
}
