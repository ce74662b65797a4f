package game;

import javax.microedition.lcdui.Graphics;

// The lobby of a table: the players in the seats of the table room's map (TradePanel.topPoints),
// walking in from the side (TradePanel.sidePoints), with their money and the owner and ready marks.
public final class PlayScreen {
	private static PlayScreen instance;
	// The seats changed: each player's place and mark are worked out again.
	public boolean refreshNeeded;
	private boolean loading;
	private String[] marks = new String[0];
	private Move[] seats = new Move[0];

	static {
		Static.regClass(55);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static PlayScreen getInstance() {
		if (instance == null) {
			instance = new PlayScreen();
		}
		return instance;
	}

	// While the table is being set up its seats are not shown.
	public final void setLoading(boolean loading) {
		this.loading = loading;
	}

	private void layout() {
		int count = TradePanel.players.size();
		marks = new String[count];
		seats = new Move[count];
		for (int i = 0; i < count; i++) {
			Actor player = (Actor)TradePanel.players.elementAt(i);
			// Id -1 is an empty seat and gets no mark. The owner mark wins over the ready mark,
			// and a hidden player counts as ready.
			marks[i] = player.id == -1 ? "" : player.id == TradePanel.ownerId ? "Ch\u1ee7 b\u00e0n" : player.hidden ? "S\u1eb5n s\u00e0ng" : "";
			// a map without enough seat tiles: the seats spread along the middle of the room
			seats[i] = i < TradePanel.topPoints.size() ? (Move)TradePanel.topPoints.elementAt(i)
					: new Move(LevelMap.mapWidth * 24 * (i + 1) / (count + 1), LevelMap.mapHeight * 12 + 24);
			// A player still at (0,0) has not been placed yet. It starts at its side point, or
			// right at its seat when there is no side point.
			if (player.x == 0 && player.y == 0) {
				Move from = i < TradePanel.sidePoints.size() ? (Move)TradePanel.sidePoints.elementAt(i) : seats[i];
				player.x = from.x;
				player.y = from.y;
			}
		}
		// The layout is kept until the flag is set again or the player count changes.
		refreshNeeded = false;
	}

	// The players walk to their seats.
	public final void update() {
		if (loading) {
			return;
		}
		// A change in the player count also forces a layout, because marks and seats are indexed
		// like the players.
		if (refreshNeeded || seats.length != TradePanel.players.size()) {
			layout();
		}
		for (int i = 0; i < seats.length; i++) {
			Actor player = (Actor)TradePanel.players.elementAt(i);
			// Each update moves a player at most 4 px per axis. For example, a seat 10 px away is
			// reached in three steps: 4, 4, 2.
			player.x += Math.max(-4, Math.min(4, seats[i].x - player.x));
			player.y += Math.max(-4, Math.min(4, seats[i].y - player.y));
		}
	}

	public final void paint(Graphics g) {
		// Until update has laid out the current players, nothing is drawn, so the indexes into
		// seats and marks stay in range.
		if (loading || seats.length != TradePanel.players.size()) {
			return;
		}
		for (int i = 0; i < seats.length; i++) {
			Actor player = (Actor)TradePanel.players.elementAt(i);
			int x = player.x;
			int y = player.y;
			// An empty seat draws "Trống" above the seat itself rather than at the actor's
			// position.
			if (player.id == -1) {
				Fonts.smallFont.drawString(g, "Tr\u1ed1ng", seats[i].x, seats[i].y - 12, 2);
				continue;
			}
			if (player.items != null) {
				player.drawAt(g, x, y, false);
			}
			Fonts.smallFont.drawString(g, player.shortLabel, x, y + 2, 2);
			Fonts.smallFont.drawString(g, player.moneyLabel, x, y + 2 + Fonts.smallFont.getHeight(), 2);
			Fonts.smallFont.drawString(g, marks[i], x, y + 2 + 2 * Fonts.smallFont.getHeight(), 2);
		}
	}

	public static void clears() {
		instance = null;
	}
}
