/*
 * Shows a message box pinned near the bottom of the screen, with wrapped text, an optional busy
 * spinner and an optional button whose label can cycle through a list of items. open stores the
 * text and items, calls layout to size the box, and copies the first item's action into the center
 * command. moveSelection keeps that command's action matched to the shown item whenever the
 * left/right keys or a tap beside the button change the selection. paint draws the frame, the
 * button strip, the spinner, the current label with arrows, and the text lines. The spinner image
 * is static: cinitclone loads it at class initialisation and clears drops it.
 */
package game;

import game.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class DialogBox extends Popup {
	private String text;

	private Vector items;

	private int selectedIndex;

	private int width;

	private int height;

	public boolean busy;

	private int frame;

	private int x;

	private int count;

	public static SpriteSheet busyImage;

	private String[] lines;

	public DialogBox() {
		this.text = "";
		this.items = new Vector();
		this.selectedIndex = 0;
		this.busy = false;
		this.frame = 0;
		this.count = 0;
	}

	/**
	 * When items is non-null, it must hold at least one element and item must be non-null, because
	 * item's action is set from element 0. The vector is kept by reference, not copied.
	 */
	public final void open(String text, MenuItem item, Vector items) {
		this.busy = false;
		this.text = text;
		layout();
		this.centerCommand = item;
		this.selectedIndex = 0;
		if (items != null) {
			this.items = items;
			item.action = ((MenuItem) items.elementAt(this.selectedIndex)).action;
		} else {
			// count becomes 0, so paint shows only the center command's own label and draws no
			// arrows.
			this.items.removeAllElements();
		}

		this.count = this.items.size();
		this.frame = 0;
	}

	/**
	 * The side margin shrinks on narrow screens: 80 px from 200 wide up, 40 px below 200, and 20
	 * px at 128 or less. On a 176 px screen the width is 136 and text wraps at 120. Height is 15
	 * px per line plus 20, with a floor of 55, so two lines give 55 and three give 65.
	 */
	public final void layout() {
		this.width = GameCanvas.screenWidth - 80;
		if (GameCanvas.screenWidth < 200) {
			this.width = GameCanvas.screenWidth - 40;
			if (GameCanvas.screenWidth <= 128) {
				this.width = GameCanvas.screenWidth - 20;
			}
		}

		this.lines = Fonts.titleFont.wrap(this.text, this.width - 16);
		this.height = this.lines.length * 15 + 20;
		if (this.height < 55) {
			this.height = 55;
		}

		this.x = GameCanvas.centerX - this.width / 2;
	}

	public final void paint(Graphics graphics) {
		// extra makes the box taller upward by extra/2 and lifts the text by extra, leaving room
		// for the button row (12) or for the spinner alone (8).
		int extra = 0;
		if (centerCommand != null) {
			extra = 12;
		} else if (this.busy) {
			extra = 8;
		}

		ScrollPanel.drawFramedBox(graphics, this.x,
				GameCanvas.screenHeight - 10 - this.height - extra / 2, this.width, this.height + extra / 2,
				ScrollPanel.palette[0], ScrollPanel.palette[1], 0);
		if (centerCommand != null) {
			ScrollPanel.fillRectColor(this.x + 1, GameCanvas.screenHeight - 35, this.width - 2, 16, 15530985,
					graphics);
		}

		if (this.busy) {
			// Loops the spinner through frames 0 to 7, one per paint.
			if (this.frame >= 8) {
				this.frame = 0;
			}

			busyImage.drawFrame(this.frame++, GameCanvas.centerX, GameCanvas.screenHeight - 26, 0, 3,
					graphics);
		}

		if (this.count > 0) {
			MenuItem current;
			Fonts.titleFont.drawString(graphics,
					(current = (MenuItem) this.items.elementAt(this.selectedIndex)).label,
					GameCanvas.centerX, GameCanvas.screenHeight - 34, 2);
			if (this.count > 1) {
				int textWidth = Fonts.titleFont.stringWidth(current.label);
				ScrollPanel.drawArrows(graphics, 0, GameCanvas.centerX - textWidth / 2 - 11,
						GameCanvas.screenHeight - 30, textWidth + 17);
			}
		} else if (centerCommand != null) {
			Fonts.titleFont.drawString(graphics, centerCommand.label, GameCanvas.centerX,
					GameCanvas.screenHeight - 34, 2);
		}

		for (int row = 0; row < this.lines.length; row++) {
			// The text block is centred on the box's middle: each line is 12 px below the last,
			// and the block starts lines*6 above the centre.
			Fonts.textFont.drawString(graphics, this.lines[row], GameCanvas.centerX,
					GameCanvas.screenHeight - 13 - this.height / 2 - this.lines.length * 6 + row * 12 - extra, 2);
		}

	}

	/**
	 * The selection wraps at both ends: with 3 items, index 0 and delta -1 give 2, and index 2 and
	 * delta +1 give 0. centerCommand must be set whenever count is positive.
	 */
	private void moveSelection(int delta) {
		if (this.count > 0) {
			this.selectedIndex += delta;
			if (this.selectedIndex < 0) {
				this.selectedIndex = this.count - 1;
			}

			if (this.selectedIndex >= this.count) {
				this.selectedIndex = 0;
			}

			MenuItem current = (MenuItem) this.items.elementAt(this.selectedIndex);
			centerCommand.action = current.action;
		}
	}

	public final void update() {
		if (GameCanvas.wasPressed(4)) {
			moveSelection(-1);
		} else if (GameCanvas.wasPressed(6)) {
			moveSelection(1);
		}

		if (GameCanvas.pointerUp) {
			// The button's hit width is its label width plus 17, matching the arrow span in paint,
			// and it is centred on screen.
			int btnWidth = 0;
			if (this.items != null && this.items.size() > 0) {
				MenuItem current = (MenuItem) this.items.elementAt(this.selectedIndex);
				btnWidth = Fonts.titleFont.stringWidth(current.label) + 17;
			} else if (centerCommand != null) {
				btnWidth = Fonts.titleFont.stringWidth(centerCommand.label) + 17;
			}

			if (centerCommand != null && GameCanvas.isPointerIn(GameCanvas.centerX - btnWidth / 2,
					GameCanvas.screenHeight - 36, btnWidth, 20)) {
				centerCommand.action.run();
				GameCanvas.pointerUp = false;
			} else if (GameCanvas.isPointerIn(this.x, GameCanvas.screenHeight - 38, this.width, 20)) {
				// a tap left or right of the button cycles through the items
				int dx;
				if ((dx = GameCanvas.centerX - GameCanvas.pointerX) > btnWidth / 2) {
					moveSelection(-1);
				} else if (dx < -btnWidth / 2) {
					moveSelection(1);
				}
			}
		}

		super.update();
	}

	public static void clears() {
		busyImage = null;
	}

	/**
	 * Loads the 16x16 spinner frames from the effect archive between the archive's load and
	 * release calls.
	 */
	public static void cinitclone() {
		ResourceLoader.load("/effect.av");
		busyImage = SpriteSheet.load("busy", 16, 16);
		ResourceLoader.release();
	}

	static {
		Static.regClass(28);
		// Loads the images as soon as the class is first used.
		cinitclone();
	}
}
