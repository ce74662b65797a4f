package game;

import game.main.GameHost;
import game.main.GameCanvas;
import javax.microedition.lcdui.Canvas;

public final class ScrollViewport {

	static {
		Static.regClass(75);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public int tileCountX;
	public int tileCountY;
	public int startX;
	public int startY;
	/** Scroll bounds */
	public int maxScrollX;
	public int maxScrollY;
	/** Scroll position */
	public static int scrollX;
	public static int offsetX;
	public static int offsetY;
	public static int scrollY;
	/** Set once setup has configured the viewport */
	public boolean enabled = false;

	private int index;
	private int viewWidth;
	private int viewHeight;
	private int tileW;
	private int tileH;
	private int columns;
	private int rows;
	private int frameCount;
	private int viewX;
	private int viewY;
	private int contentHeight;

	private boolean keyMoved;

	// Touch state latches
	private int savedScrollX = 0;
	private int savedScrollY = 0;
	private boolean xLatched = false;
	private boolean yLatched = false;

	/** Configure the viewport grid geometry. */
	public final void setup(int x, int y, int tileW, int tileH, int contentHeight, int contentWidth,
			int viewHeight, int viewWidth, int frameCount) {
		this.viewX = x;
		this.viewY = y;
		this.columns = contentWidth / tileH;
		this.rows = contentHeight / tileW;
		this.frameCount = frameCount;
		this.tileW = tileW;
		this.tileH = tileH;
		this.contentHeight = contentHeight;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		index = 0;
		scrollX = 0;
		offsetX = 0;
		maxScrollX = contentWidth - this.viewWidth;
		if (maxScrollX < 0) {
			maxScrollX = 0;
		}
		scrollY = 0;
		offsetY = 0;
		maxScrollY = contentHeight - this.viewHeight;
		if (maxScrollY < 0) {
			maxScrollY = 0;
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
		if (GameCanvas.listMenu.active || GameCanvas.popup != null) {
			return;
		}
		keyMoved = false;

		if (GameCanvas.justPressed[8]) {
			index += rows;
			if (index >= frameCount) {
				index = 0;
			}
		} else if (GameCanvas.justPressed[2]) {
			index -= rows;
			if (index < 0) {
				index = frameCount - 1;
			}
		} else if (GameCanvas.justPressed[6]) {
			index++;
			if (index >= frameCount) {
				index = 0;
			}
		} else if (GameCanvas.justPressed[4]) {
			index--;
			if (index < 0) {
				index = frameCount - 1;
			}
		}

		if (GameCanvas.justPressed[4] || GameCanvas.justPressed[6]
				|| GameCanvas.justPressed[8] || GameCanvas.justPressed[2]) {
			keyMoved = true;
			GameCanvas.screen.setMode(index);
			GameCanvas.justPressed[4] = false;
			GameCanvas.justPressed[6] = false;
			GameCanvas.justPressed[8] = false;
			GameCanvas.justPressed[2] = false;
		}

		if (((Canvas) GameHost.canvas).hasPointerEvents()
				&& GameCanvas.isPointerIn(this.viewX, this.viewY, this.contentHeight, this.viewWidth)) {
			if (GameCanvas.pointerDown) {
				if (!xLatched) {
					savedScrollX = scrollX;
					xLatched = true;
				}
				offsetX = savedScrollX + (GameCanvas.pointerStartY - GameCanvas.pointerY);
				if (offsetX < -5) {
					offsetX = -5;
				}
				if (offsetX > maxScrollX + 5) {
					offsetX = maxScrollX + 5;
				}

				if (!yLatched) {
					savedScrollY = offsetY;
					yLatched = true;
				}
				scrollY = savedScrollY + (GameCanvas.pointerStartX - GameCanvas.pointerX);
				if (scrollY < -5) {
					scrollY = -5;
				}
				if (scrollY > maxScrollY + 5) {
					scrollY = maxScrollY + 5;
				}
			}

			if (GameCanvas.pointerUp) {
				xLatched = false;
				int dx = GameCanvas.pointerStartY - GameCanvas.pointerY;
				int dy = GameCanvas.pointerStartX - GameCanvas.pointerX;
				// A tap without dragging selects the cell under the pointer
				if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
					index = ((GameCanvas.pointerY + offsetX) - viewY) / tileH * rows;
					if (rows > 1) {
						index += ((GameCanvas.pointerX + scrollY) - viewX) / tileW;
					}
					if (index < 0) {
						index = 0;
					}
					if (index >= frameCount) {
						index = frameCount - 1;
					}
					GameCanvas.screen.setMode(index);
				}
				yLatched = false;
			}
		}

		if (keyMoved) {
			clampScroll();
		}
	}

	/** Snap scrollX/Y so selected cell is centered in the window. */
	private void clampScroll() {
		offsetX = index / rows * tileH - viewWidth / 2;
		if (offsetX < 0) {
			offsetX = 0;
		}
		if (offsetX > maxScrollX) {
			offsetX = maxScrollX;
		}
		if (index / rows > columns - 1 || index / rows == 0) {
			scrollX = offsetX;
		}
		scrollY = index % rows * tileW - viewHeight / 2;
		if (scrollY < 0) {
			scrollY = 0;
		}
		if (scrollY > maxScrollY) {
			scrollY = maxScrollY;
		}
		if (index % rows > rows - 1 || index % rows == 0) {
			offsetY = scrollY;
		}
	}

	public static void clears() {
		scrollX = 0;
		offsetX = 0;
		offsetY = 0;
		scrollY = 0;
	}
}
