/*
 * A shared tabbed panel. Its tab headers sit 10 px apart in a row that scrolls sideways, and the
 * selected tab is drawn last so it overlaps its neighbours and carries the label text. setValue
 * gives unselected tabs a highlight level that blinks on a per-tab timer, and select moves the
 * selection and keeps it inside the visible window. The static helpers draw framed boxes with
 * rounded corners from the round sprite sheet, moving arrows and plain fills, all using one shared
 * six-colour palette. Images and palette are loaded at class initialisation by cinitclone and
 * released by clears.
 */
package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ScrollPanel {
	private int scrollOffset;

	public int selected;

	public int x;

	public int y;

	public int width;

	public int height;

	private int labelWidth;

	private String label;

	private int capacity;

	private int visibleCount;

	/**
	 * Highlight level per tab. paint uses it to pick a sprite frame and palette entries, and those
	 * palette lookups allow only 0 to 5.
	 */
	private int[] values;

	/**
	 * Blink counter per tab. It runs 0 to 20, and the highlight shows only while it is 5 or less.
	 */
	private int[] timers;

	public static ScrollPanel instance;

	public static SpriteSheet arImage;

	public static SpriteSheet arrowUpImage;

	/**
	 * Shared by every drawArrows call, so two arrow pairs drawn in one frame advance it twice.
	 */
	private static int animFrame;

	private static SpriteSheet roundImage;

	public static int[] palette;

	public ScrollPanel() {
		this.scrollOffset = 0;
	}

	public static ScrollPanel getInstance() {
		if (instance == null) {
			instance = new ScrollPanel();
		}
		return instance;
	}

	public final void init(String label, int width, int height, int capacity) {
		this.label = label;
		this.width = width;
		this.height = height;
		this.capacity = capacity;
		// The tab width is the label width plus 10, with a minimum of 40.
		labelWidth = Fonts.titleFont.stringWidth(label) + 10;
		if (labelWidth < 40) {
			labelWidth = 40;
		}

		updatePosition();
		this.selected = 0;
		this.values = new int[this.capacity];
		this.timers = new int[this.capacity];

		for (int idx = 0; idx < this.capacity; idx++) {
			this.values[idx] = 0;
		}

		// Only the extra 10 px offsets after the first full tab count. A 200 px panel with a 60 px
		// tab gives (200 - 60) / 10 = 14 visible tabs.
		this.visibleCount = (this.width - this.labelWidth) / 10;
		this.scrollOffset = 0;
	}

	public final void updatePosition() {
		this.x = GameCanvas.centerX - this.width / 2;
		this.y = GameCanvas.centerY - this.height / 2;
	}

	public final void setValue(int value, int index) {
		if (index != this.selected) {
			this.values[index] = value;
			// The timer starts at a random phase below 20, so tabs do not all blink together.
			this.timers[index] = MathUtil.randomBelow(20);
		}
	}

	/**
	 * Clears the new tab's highlight. The tab width only ever grows here, and when it does the
	 * visible count is recalculated.
	 */
	public final void select(String label, int index) {
		if (this.values != null && index < this.values.length) {
			this.values[index] = 0;
		}

		this.label = label;
		int newWidth = Fonts.titleFont.stringWidth(this.label) + 10;
		if (newWidth > this.labelWidth) {
			this.labelWidth = newWidth;
			this.visibleCount = (this.width - this.labelWidth) / 10;
		}

		this.selected = index;
		// keep the selected tab inside the visible range
		if (this.selected >= this.visibleCount && this.visibleCount > 0) {
			// With 14 visible tabs, selecting tab 16 sets the offset to 3, so tabs 3 to 16 show.
			// Selecting tab 1 afterwards pulls the offset back to 1.
			this.scrollOffset = this.selected - (this.visibleCount - 1);
		}

		if (this.selected < this.scrollOffset) {
			this.scrollOffset = this.selected;
		}
	}

	public final void resize(int capacity) {
		// New arrays drop every highlight and timer. selected and scrollOffset are left as they
		// are.
		this.values = new int[capacity];
		this.timers = new int[capacity];
		this.capacity = capacity;
	}

	public final void paint(Graphics gfx) {
		GameCanvas.resetClip(gfx);
		drawFramedBox(gfx, this.x, this.y, this.width, this.height, palette[0], palette[1], 0);
		int drawn = 0;

		// tabs before the selected one
		for (int row = this.scrollOffset; row < this.selected; row++) {
			this.timers[row]++;
			if (this.timers[row] > 20) {
				this.timers[row] = 0;
			}

			int value = this.values[row];
			if (this.timers[row] > 5) {
				value = 0;
			}

			int slot = row - this.scrollOffset;
			roundImage.drawFrame(value + 4, this.x + 3 + slot * 10, this.y + 3, 0, gfx);
			fillRectColor(this.x + 11 + slot * 10, this.y + 3, this.labelWidth - 16, 8,
					palette[2 + value / 2], gfx);
			gfx.fillRect(this.x + 3 + slot * 10, this.y + 11, this.labelWidth - 1, 10);
			fillRectColor(this.x + 11 + slot * 10, this.y + 3, this.labelWidth - 16, 1,
					palette[3 + value / 2], gfx);
			gfx.fillRect(this.x + 3 + slot * 10, this.y + 11, 1, 11);
			gfx.fillRect(this.x + 2 + this.labelWidth + slot * 10, this.y + 11, 1, 11);
		}

		// end is capped at the visible window only when the tab count reaches visibleCount; with
		// fewer tabs, all of them are drawn.
		int end = this.capacity;
		if (end >= this.visibleCount) {
			end = this.visibleCount + this.scrollOffset;
		}

		// selected tab and those after it, drawn back to front
		for (int idx = end - 1; idx >= this.selected; idx--) {
			this.timers[idx]++;
			if (this.timers[idx] > 20) {
				this.timers[idx] = 0;
			}

			int value2 = this.values[idx];
			if (this.timers[idx] > 5) {
				value2 = 0;
			}

			int pos = idx - this.scrollOffset;
			if (idx == this.selected) {
				roundImage.drawFrame(value2 + 4, this.x + 3 + pos * 10, this.y + 3, 0, gfx);
			}

			roundImage.drawFrame(value2 + 5, this.x + 3 + this.labelWidth - 8 + pos * 10, this.y + 3, 0,
					gfx);
			fillRectColor(this.x + 11 + pos * 10, this.y + 3, this.labelWidth - 16, 8,
					palette[2 + value2 / 2], gfx);
			gfx.fillRect(this.x + 3 + pos * 10, this.y + 11, this.labelWidth - 1, 7);
			fillRectColor(this.x + 11 + pos * 10, this.y + 3, this.labelWidth - 16, 1,
					palette[3 + value2 / 2], gfx);
			gfx.fillRect(this.x + 3 + pos * 10, this.y + 11, 1, 11);
			gfx.fillRect(this.x + 2 + this.labelWidth + pos * 10, this.y + 11, 1, 11);
		}

		// The content box is drawn after the tabs. A palette[2] strip then covers the seam under
		// the selected tab so that tab joins the body.
		drawFramedBox(gfx, this.x + 3, this.y + 18, this.width - 6, this.height - 21,
				palette[2], palette[3], 1);
		fillRectColor(this.x + 4 + (this.selected - this.scrollOffset) * 10, this.y + 14,
				this.labelWidth - 2, 10, palette[2], gfx);
		// The label is centred on the selected tab's span.
		Fonts.titleFont.drawString(gfx, this.label,
				this.x + 3 + this.labelWidth / 2 + (this.selected - this.scrollOffset) * 10,
				this.y + 3 + 10 - 7, 2);
	}

	public static void drawPanel(Graphics graphics, int x, int y, int width, int height) {
		drawFramedBox(graphics, x, y, width, height, palette[0], palette[1], 0);
		drawFramedBox(graphics, x + 3, y + 3, width - 6, height - 6, palette[2], palette[3], 1);
	}

	public static void fillBox(Graphics graphics, int x, int y, int width, int height) {
		fillRectColor(x, y, width, height, 14279153, graphics);
	}

	/**
	 * animFrame runs 0 to 14, so the two arrows move outward by animFrame / 5, which is 0 to 2 px,
	 * and then snap back.
	 */
	public static void drawArrows(Graphics graphics, int frame, int x, int y, int width) {
		arImage.drawFrame(frame, x - animFrame / 5, y, 0, graphics);
		arImage.drawFrame(frame, x + width + animFrame / 5, y, 3, graphics);
		if (++animFrame >= 15) {
			animFrame = 0;
		}
	}

	// borderStyle picks the set of four corner frames
	public static void drawFramedBox(Graphics graphics, int x, int y, int width, int height,
			int fillColor, int edgeColor, int borderStyle) {
		// Each style uses four consecutive 8x8 frames: style 0 uses frames 0 to 3 and style 1 uses
		// frames 4 to 7.
		roundImage.drawFrame(0 + (borderStyle << 2), x, y, 0, graphics);
		roundImage.drawFrame(1 + (borderStyle << 2), x + width - 8, y, 0, graphics);
		roundImage.drawFrame(2 + (borderStyle << 2), x, y + height - 8, 0, graphics);
		roundImage.drawFrame(3 + (borderStyle << 2), x + width - 8, y + height - 8, 0, graphics);
		// The fill is made of strips: the top and bottom strips between the corners, then the
		// full-width middle. The bottom strip stops 1 px short so the edge line can take the last
		// row.
		fillRectColor(x + 8, y, width - 16, 8, fillColor, graphics);
		graphics.fillRect(x + 8, y + height - 8, width - 16, 7);
		graphics.fillRect(x, y + 8, width, height - 16);
		// 1 px edge lines along all four sides between the corners.
		fillRectColor(x + 8, y, width - 16, 1, edgeColor, graphics);
		graphics.fillRect(x + 8, y + height - 1, width - 16, 1);
		graphics.fillRect(x, y + 8, 1, height - 16);
		graphics.fillRect(x + width - 1, y + 8, 1, height - 16);
	}

	/**
	 * Three nested outlines, each inset by 1 px, over a palette[0] fill.
	 */
	public static void drawBorderedSquare(Graphics graphics, int x, int y, int size) {
		fillRectColor(x, y, size, size, palette[0], graphics);
		graphics.setColor(palette[2]);
		graphics.drawRect(x, y, size, size);
		graphics.setColor(12450472);
		graphics.drawRect(x + 1, y + 1, size - 2, size - 2);
		graphics.setColor(5738823);
		graphics.drawRect(x + 2, y + 2, size - 4, size - 4);
	}

	public static void fillRectColor(int x, int y, int width, int height, int color,
			Graphics graphics) {
		graphics.setColor(color);
		graphics.fillRect(x, y, width, height);
	}

	public static void clears() {
		arrowUpImage = null;
		roundImage = null;
		arImage = null;
		instance = null;
		palette = null;
		animFrame = 0;
	}

	public static void cinitclone() {
		ResourceLoader.load("/effect.av");
		roundImage = SpriteSheet.load("round", 8, 8);
		arrowUpImage = SpriteSheet.load("arrowup", 9, 6);
		arImage = SpriteSheet.load("ar2", 4, 6);
		ResourceLoader.release();
		// Entries 0 and 1 are the outer fill and edge, 2 and 3 the inner fill and edge, and paint
		// reaches 4 and 5 through the highlight level.
		palette = new int[]{6201499, 2378578, 8705740, 2716523, 16701696, 7042560};
		animFrame = 0;
	}

	static {
		Static.regClass(27);
		cinitclone();
	}
}
