package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;

// The room list of the chosen table game (message 6): a room (a Slot: state = room number,
// level = free tables, kind = the room's level) is chosen to see its tables.
public final class AudioPlayer extends GameScreen {
	public static AudioPlayer instance;
	// The name of the chosen game, shown over its rooms and tables.
	public static String gameName;
	private Vector items = new Vector();

	static {
		Static.regClass(54);
		cinitclone();
	}

	public static void cinitclone() {
		gameName = "";
	}

	public static AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

	AudioPlayer() {
		// "Chọn" opens the focused room; the right key reuses SocialScreen's exit button.
		centerCommand = new MenuItem("Ch\u1ecdn", new OpenRoomAction(this));
		rightCommand = SocialScreen.getInstance().exitButton;
	}

	public final void setItems(Vector list) {
		items = list;
	}

	// A new list came: it is shown from its first room.
	public final void refresh() {
		// mode is the focused row, so a new list starts at its first room.
		mode = 0;
		show();
	}

	// Another game was chosen: its list will come, the old one is dropped.
	public final void reset() {
		items = new Vector();
		mode = 0;
	}

	// The list shown is laid out again (a resize); when the table list asks for the rooms again ("Đóng"), the
	// list goes back on the screen until the new one comes.
	public final void stop() {
		if (GameCanvas.screen == this) {
			layout();
		} else if (GameCanvas.screen == TableSelectScreen.instance && !GameCanvas.viewport.enabled) {
			show();
		}
	}

	private void show() {
		TableSelectScreen.loadImages();
		layout();
		onEnter();
	}

	private void layout() {
		int rowHeight = lineHeight + 8;
		// Rows are lineHeight + 8 tall and start at y 24, under the 22-pixel title bar; the
		// content height adds 10 below the last row. For example, lineHeight 16 and 5 rooms give
		// rows of 24 and a content height of 130.
		GameCanvas.viewport.setup(0, 24, GameCanvas.screenWidth, rowHeight, GameCanvas.screenWidth, items.size() * rowHeight + 10,
				GameCanvas.screenWidth, GameCanvas.screenHeight - 25, items.size());
		GameCanvas.viewport.setPosition(mode);
	}

	// "Chọn": the tables of the room.
	final void openRoom() {
		// mode can point past an empty or shorter list, and then nothing is requested.
		if (mode < items.size()) {
			GameCanvas.showNotice("L\u1ea5y danh s\u00e1ch b\u00e0n..");
			// The request carries the room number (Slot.state), not the row index.
			Game.getInstance().requestList(((Slot)items.elementAt(mode)).state);
		}
	}

	public final void setMode(int index) {
		// Rows past the last room are ignored.
		if (index >= items.size()) {
			return;
		}
		// Choosing the row that already has focus opens it, so a second tap on a row opens that
		// room.
		if (mode == index) {
			openRoom();
		}
		super.setMode(index);
	}

	public final void update() {
	}

	public final void paint(Graphics g) {
		paintOverlay(g);
		super.paint(g);
	}

	public final void paintOverlay(Graphics g) {
		GameCanvas.resetClip(g);
		g.setColor(0x6b3a10);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int rowHeight = lineHeight + 8;
		g.translate(0, -ScrollViewport.scrollY);
		for (int i = 0; i < items.size(); i++) {
			Slot room = (Slot)items.elementAt(i);
			int y = 24 + i * rowHeight;
			if (tileImage != null) {
				// The row background tile repeats every 64 pixels across the width.
				for (int x = 0; x < GameCanvas.screenWidth; x += 64) {
					g.drawImage(tileImage, x, y, 0);
				}
			}
			if (i == mode) {
				g.setColor(15530985);
				g.drawRect(2, y, GameCanvas.screenWidth - 5, rowHeight - 2);
			}
			// Room numbers are shown counting from 1.
			Fonts.bigFont.drawString(g, "Ph\u00f2ng " + (room.state + 1), 8, y + 4, 0);
			Fonts.smallFont.drawString(g, "C\u1ea5p " + room.kind + "  C\u00f2n " + room.level + " b\u00e0n tr\u1ed1ng", GameCanvas.screenWidth - 8, y + 6, 1);
		}
		GameCanvas.resetClip(g);
		g.setColor(0x6b3a10);
		// The title bar is painted after the rows, so scrolled rows never cover it.
		g.fillRect(0, 0, GameCanvas.screenWidth, 22);
		Fonts.bigFont.drawString(g, gameName, GameCanvas.centerX, 4, 2);
	}

	public static void clears() {
		instance = null;
		gameName = null;
	}
}
