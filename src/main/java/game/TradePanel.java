package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;
import game.main.GameMidlet;

// The table-game base: the table the player sits at (room, table, seats, owner, bet,
// ready marks, chat lines, notice), its lobby (the table room's map with the players in their seats) and its soft
// keys. PacketHandler and the game handlers feed it; BattleScreen (caro) and CardTable (Tien len) play the game.
public abstract class TradePanel extends GameScreen {
	public static TradePanel instance;
	public static byte roomId;
	public static byte tableId;
	// The seats of a table of the chosen game: 2 (board games) or 4 (cards).
	public static int roomKind;
	public static boolean playing;
	// The lobby's soft keys must be set again (owner, ready marks or seats changed).
	public static boolean dirty;
	// An Actor per seat; id -1 is a free seat.
	public static Vector players;
	public static int ownerId;
	public static int bet;
	public static Vector chatLines;
	// The seats of the table room's map (tile 118) and where their players walk in from; LevelMap fills them.
	public static Vector topPoints;
	public static Vector sidePoints;
	public static long turnDeadline;
	public static long now;
	public static int turnSeconds;
	public static MenuItem playCenterCommand;
	public static MenuItem playLeftCommand;
	private static String notice;
	// When the notice and the chat lines go (a tick of the callers' counts is a frame of 50 ms).
	private static long noticeUntil;
	private static int noticeY;
	private static long chatUntil;
	public int turnPlayer = -1;
	private MenuItem chatCommand = new MenuItem("Chat", new TableAction(0));
	private MenuItem readyCommand = new MenuItem("S\u1eb5n s\u00e0ng", new ResetAction(this));
	private MenuItem leaveCommand = new MenuItem("R\u1eddi b\u00e0n", new CancelAction(this));

	static {
		Static.regClass(42);
		cinitclone();
	}

	public static void cinitclone() {
		players = new Vector();
		chatLines = new Vector();
		topPoints = new Vector();
		sidePoints = new Vector();
		playCenterCommand = new MenuItem("\u0110\u00e1nh", new TableAction(4));
		playLeftCommand = new MenuItem("Menu", new TableAction(2));
	}

	// Message 8: the player sat down at this table.
	public final void setup(byte room, byte table, int owner, int stake, Vector seats) {
		roomId = room;
		tableId = table;
		ownerId = owner;
		bet = stake;
		// The given vector becomes the seat list itself; addPlayer and removePlayer change it in
		// place.
		players = seats;
		playing = false;
		turnDeadline = 0L;
		turnPlayer = -1;
		// Runs last, so a subclass starts from the new table's fields.
		onStart();
	}

	// A new table: no chat lines, no notice; the game makes its own state fresh.
	public void onStart() {
		chatLines.removeAllElements();
		notice = null;
	}

	// The table is left: it is no longer shown, its seats are not drawn.
	public void onStop() {
		instance = null;
		PlayScreen.getInstance().setLoading(true);
	}

	// Loads the table room's map (60: two seats, 61: four seats); its seat tiles fill topPoints and sidePoints.
	public final void loadRoomMap(int level) {
		// Emptied first, since loading the map fills them again.
		topPoints.removeAllElements();
		sidePoints.removeAllElements();
		PlayScreen.getInstance().setLoading(true);
		// The map is loaded with a level number one higher than the one given.
		GameCanvas.map.loadLevel(level + 1);
	}

	public void onEnter() {
		instance = this;
		GameCanvas.viewport.enabled = false;
		refresh();
		super.onEnter();
	}

	// Lays the table out again (the room map centred, the seats) with the soft keys of its state.
	public final void refresh() {
		// Centres the room map, with tiles of 24 px. Example: 20 tiles = 480 px on a screen 240
		// wide gives viewX 120.
		MapCamera.resetView((LevelMap.mapWidth * 24 - GameCanvas.screenWidth) / 2, (LevelMap.mapHeight * 24 - GameCanvas.screenHeight) / 2);
		PlayScreen.getInstance().refreshNeeded = true;
		setCommands();
	}

	private void setCommands() {
		// Cleared first, so updateLobby() sets the keys only once per change.
		dirty = false;
		if (playing) {
			leftCommand = playLeftCommand;
			centerCommand = null;
			rightCommand = null;
			return;
		}
		Actor self = findPlayer(GameMidlet.player.id);
		// The player object's hidden flag is the ready mark. The owner gets the start label, a
		// ready player the cancel label, anyone else the ready label.
		readyCommand.label = ownerId == GameMidlet.player.id ? "B\u1eaft \u0111\u1ea7u" : self != null && self.hidden ? "H\u1ee7y" : "S\u1eb5n s\u00e0ng";
		leftCommand = chatCommand;
		centerCommand = readyCommand;
		rightCommand = leaveCommand;
	}

	// Message 12: a player sat down at the given seat.
	public final void addPlayer(byte seat, Actor player) {
		// A seat number outside the table is ignored.
		if (seat >= 0 && seat < players.size()) {
			players.setElementAt(player, seat);
			dirty = true;
		}
	}

	// Message 19: the player is taken off the table.
	public final void kick(int playerId) {
		Actor player = findPlayer(playerId);
		if (player != null) {
			// 65 frames of 50 ms, about 3.3 s.
			showNotice(player.name + " \u0111\u00e3 r\u1eddi b\u00e0n", 65, -1);
			removePlayer(playerId);
		}
	}

	public final void showResult(String text) {
		// 150 frames, 7.5 s.
		showNotice(text, 150, -1);
	}

	// "Thoát": during a game the player loses by leaving, so he is asked first.
	public final void close() {
		if (playing) {
			GameCanvas.showConfirm("B\u1ea1n s\u1ebd b\u1ecb x\u1eed thua n\u1ebfu tho\u00e1t. B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t kh\u00f4ng ?", new CancelAction(this));
		} else {
			cancel();
		}
	}

	// Message 20 of the board games: the game starts, firstPlayer moves first (BattleScreen adds its board).
	public void startBattle(int firstPlayer, int seconds) {
		playing = true;
		turnPlayer = firstPlayer;
		turnSeconds = seconds;
		// Example: 30 seconds gives a deadline 30000 ms from now.
		turnDeadline = System.currentTimeMillis() + seconds * 1000L;
		dirty = true;
	}

	// Messages 21 and 22 of the board games: a move was made, nextTurn moves now.
	public void applyRemoteMove(int player, byte x, byte y, int nextTurn) {
		// Every move gives the next player the full turn time again.
		turnDeadline = System.currentTimeMillis() + turnSeconds * 1000L;
		turnPlayer = nextTurn;
	}

	public static boolean isCurrent(byte room, byte table) {
		return room == roomId && table == tableId;
	}

	public static Actor findPlayer(int playerId) {
		for (int i = 0; i < players.size(); i++) {
			Actor player = (Actor)players.elementAt(i);
			// Free seats have id -1, so asking for -1 never returns a seat.
			if (player.id == playerId && playerId != -1) {
				return player;
			}
		}
		return null;
	}

	public static void removePlayer(int playerId) {
		Actor player = findPlayer(playerId);
		if (player != null) {
			Actor free = new Actor();
			free.id = -1;
			free.setLabel("");
			// The seat keeps a free placeholder, so the other seats keep their numbers.
			players.setElementAt(free, players.indexOf(player));
			PlayScreen.getInstance().refreshNeeded = true;
			dirty = true;
		}
	}

	// Message 14: the table's owner now (the old one may have left).
	public static void setOwner(int playerId) {
		ownerId = playerId;
		Actor owner = findPlayer(playerId);
		if (owner != null) {
			// The owner is shown with the ready mark.
			owner.hidden = true;
		}
		dirty = true;
	}

	// Message 16: the ready mark of a player.
	public static void setReadyMark(int playerId, boolean ready) {
		Actor player = findPlayer(playerId);
		if (player != null) {
			player.hidden = ready;
		}
		PlayScreen.getInstance().refreshNeeded = true;
		dirty = true;
	}

	// A chat line (or a result line) of a player, shown over the table for a while.
	public static void showChat(int playerId, String text) {
		Actor player = findPlayer(playerId);
		// A line from someone not at the table is shown without a name.
		chatLines.addElement(player == null ? text : player.name + ": " + text);
		// Only the 3 newest lines are kept.
		if (chatLines.size() > 3) {
			chatLines.removeElementAt(0);
		}
		// Each new line keeps all the lines up for 7.5 s after it arrives.
		chatUntil = System.currentTimeMillis() + 7500L;
	}

	// Money won or lost, rising over the player's seat.
	public static void showDelta(int playerId, int delta) {
		Actor player = findPlayer(playerId);
		if (player != null) {
			// The amount appears 50 px above the player.
			GameCanvas.addEffect(delta, player.x, player.y - 50, -1, null, -1);
		}
	}

	// A notice over the table for the given number of frames; y -1 is the middle of the screen.
	public static void showNotice(String text, int ticks, int y) {
		notice = text;
		// Example: 65 frames give 3250 ms.
		noticeUntil = System.currentTimeMillis() + ticks * 50L;
		noticeY = y;
	}

	// A card game's hand is dealt: the game is on.
	public static void prepareRound() {
		playing = true;
		notice = null;
		chatLines.removeAllElements();
		dirty = true;
	}

	// A play was made: the soft keys follow the state.
	public static void refreshState() {
		dirty = true;
	}

	// The game is over: back to the lobby, nobody ready but the owner.
	public static void endGame() {
		playing = false;
		turnDeadline = 0L;
		if (instance != null) {
			instance.turnPlayer = -1;
		}
		for (int i = 0; i < players.size(); i++) {
			Actor player = (Actor)players.elementAt(i);
			// After a game only the owner keeps the ready mark.
			player.hidden = player.id == ownerId;
		}
		PlayScreen.getInstance().refreshNeeded = true;
		dirty = true;
	}

	// The lobby's centre key: the owner starts the game, the others say they are ready (or no longer).
	public static void startOrReady() {
		// Does nothing while a game is on.
		if (playing) {
			return;
		}
		if (ownerId == GameMidlet.player.id) {
			Game.getInstance().startGame(roomId, tableId);
		} else {
			Actor self = findPlayer(GameMidlet.player.id);
			// Sends the opposite of the current mark: ready when there is no mark, cancel when
			// there is one.
			Game.getInstance().setReady(roomId, tableId, self == null || !self.hidden);
		}
		GameCanvas.showNotice("Xin ch\u1edd...");
	}

	// Leaves the table and goes back to the room's table list.
	public static void cancel() {
		GameCanvas.hideDialog();
		Game.getInstance().leaveTable(roomId, tableId);
		// The table is reset even when no table screen is current.
		endGame();
		if (instance != null) {
			instance.onStop();
		}
		GameCanvas.showNotice("L\u1ea5y danh s\u00e1ch b\u00e0n..");
		Game.getInstance().requestList(roomId);
	}

	// "Chat": asks for a line; its OK sends it to the table.
	static void openChat() {
		GameCanvas.overlay.show("Chat", new TableAction(1), 0);
		GameCanvas.popup = GameCanvas.overlay;
	}

	static void sendChat() {
		String text = GameCanvas.overlay.textField.getText();
		GameCanvas.hideDialog();
		// An empty line is not sent.
		if (text.length() > 0) {
			Game.getInstance().sendTableChat(roomId, tableId, text);
		}
	}

	// The game's menu: chat, a draw offer (board games), leave.
	static void showMenu() {
		Vector items = new Vector();
		items.addElement(new MenuItem("Chat", new TableAction(0)));
		// Only two-seat tables (board games) offer a draw.
		if (roomKind == 2) {
			items.addElement(new MenuItem("Xin h\u00f2a", new TableAction(3)));
		}
		items.addElement(new MenuItem("Tho\u00e1t", new ClosePanelAction(instance)));
		GameCanvas.listMenu.showList(items, 0);
	}

	static void offerDraw() {
		Game.getInstance().offerDraw(roomId, tableId);
		showNotice("\u0110\u00e3 xin h\u00f2a.", 65, -1);
	}

	public void update() {
		// 0 means there is nothing waiting to go.
		if (chatUntil != 0L && System.currentTimeMillis() > chatUntil) {
			chatUntil = 0L;
			chatLines.removeAllElements();
		}
		if (noticeUntil != 0L && System.currentTimeMillis() > noticeUntil) {
			noticeUntil = 0L;
			notice = null;
		}
		PlayScreen.getInstance().update();
	}

	// Per frame in the lobby: the soft keys follow the seats and ready marks.
	public final void updateLobby() {
		if (dirty) {
			setCommands();
		}
	}

	public void paint(Graphics g) {
		GameCanvas.resetClip(g);
		if (notice != null) {
			int width = Fonts.bigFont.stringWidth(notice) + 8;
			g.setColor(0x6b3a10);
			// A y of -1 puts the notice 10 px above the screen's centre.
			g.fillRect(GameCanvas.centerX - width / 2, (noticeY == -1 ? GameCanvas.centerY - 10 : noticeY) - 2, width, Fonts.bigFont.getHeight() + 4);
			Fonts.bigFont.drawString(g, notice, GameCanvas.centerX, noticeY == -1 ? GameCanvas.centerY - 10 : noticeY, 2);
		}
		int lineY = GameCanvas.screenHeight - GameScreen.barHeight - 20;
		// The newest line is at the bottom and older lines go up by lineHeight each.
		for (int i = chatLines.size() - 1; i >= 0; i--) {
			g.setColor(0xE0C080);
			g.fillRect(2, lineY, Fonts.normalFont.stringWidth((String)chatLines.elementAt(i)) + 4, Fonts.normalFont.getHeight());
			Fonts.normalFont.drawString(g, (String)chatLines.elementAt(i), 4, lineY, 0);
			lineY -= GameScreen.lineHeight;
		}
		super.paint(g);
	}

	// The table's title: the game, the table number and the bet.
	public final void paintTable(Graphics g) {
		GameCanvas.resetClip(g);
		Fonts.bigFont.drawString(g, AudioPlayer.gameName + " - B\u00e0n " + tableId + " - " + GameCanvas.formatMoney(bet), 4, 2, 0);
	}

	// The players in their seats, in the room map's coordinates.
	public final void paintPlayers(Graphics g) {
		GameCanvas.resetClip(g);
		// The room map's coordinates are moved so the camera view fills the screen.
		g.translate(-MapCamera.viewX, -MapCamera.viewY);
		PlayScreen.getInstance().paint(g);
		GameCanvas.resetClip(g);
	}

	// During a game: whose turn it is and the seconds left.
	public final void paintStatus(Graphics g) {
		GameCanvas.resetClip(g);
		Actor player = findPlayer(turnPlayer);
		if (player != null) {
			Fonts.bigFont.drawString(g, turnPlayer == GameMidlet.player.id ? "L\u01b0\u1ee3t c\u1ee7a b\u1ea1n" : "L\u01b0\u1ee3t: " + player.name, 4, 2, 0);
		}
		if (turnDeadline != 0L) {
			// Whole seconds left; never shown below 0.
			long left = (turnDeadline - System.currentTimeMillis()) / 1000L;
			Fonts.bigFont.drawString(g, String.valueOf(left < 0L ? 0L : left), GameCanvas.screenWidth - 4, 2, 1);
		}
	}

	public static void clears() {
		instance = null;
		players = null;
		chatLines = null;
		topPoints = null;
		sidePoints = null;
		playCenterCommand = null;
		playLeftCommand = null;
		notice = null;
		playing = false;
		dirty = false;
		turnDeadline = 0L;
	}
}
