package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

// The table-game base: the table the player sits at (room, table, seats, owner, ready marks, bet, chat lines), its
// lobby (the table room's map with the players around the table) and its soft keys. PacketHandler feeds it the
// table messages; BattleScreen (the board) and CardTable (the cards) play and paint the game itself.
public abstract class SoundIds extends GameScreen
{
	/**
	 * The table screen in use, or null; setOwner and setReady refresh the soft keys only while it
	 * is set.
	 */
	public static SoundIds current;
	public static byte roomId;
	public static byte tableId;
	public static boolean active;
	public static int phase;
	/**
	 * True from sending ready or not-ready until this player's setReady arrives; refreshRoom
	 * ignores presses meanwhile.
	 */
	public static boolean busy;
	/**
	 * One Unit per seat in seat order, as message 8 sent it; a free seat is a Unit with id -1.
	 */
	public static Vector players;
	public static int ownerId;
	public static int stake;
	public static Vector messages;
	/**
	 * The time the chat lines vanish; 0 means no timer is running.
	 */
	private static long messagesUntil;
	public static int turnId;
	/**
	 * 0 when no turn is timed; otherwise the seconds left are drawn at the top right.
	 */
	public static long turnDeadline;
	public static int turnSeconds;
	// The seats of the tables on map 11 and where their players walk in from (filled by GameMap as it loads the map).
	public static Vector seatPoints;
	public static Vector startPoints;
	private String notice;
	private long noticeUntil;
	protected MenuItem chatButton;
	protected MenuItem readyButton;
	protected MenuItem leaveButton;
	protected MenuItem quitButton;

	static
	{
		Static.regClass(42);
		cinitclone();
	}

	public static void cinitclone()
	{
		players = new Vector();
		messages = new Vector();
		seatPoints = new Vector();
		startPoints = new Vector();
		// -1: it is nobody's turn.
		turnId = -1;
		phase = 2;
	}

	protected SoundIds()
	{
		// readyButton's label is set later by setLobbyButtons, depending on the player's role.
		chatButton = new MenuItem("Chat", new OpenSubPanelAction(this));
		readyButton = new MenuItem("Sẵn sàng", new RefreshRoomAction(this));
		leaveButton = new MenuItem("Rời bàn", new LeaveRoomAction(this));
		quitButton = new MenuItem("Thoát", new ClosePanelAction(this));
	}

	// Message 8: the player sat down at this table; an empty seat is a Unit with id -1.
	public final void setupRoom(byte room, byte table, int owner, int bet, Vector list)
	{
		roomId = room;
		tableId = table;
		ownerId = owner;
		stake = bet;
		// The list is kept as sent, not copied; addPlayer and removePlayer change it in place.
		players = list;
		active = false;
		turnId = -1;
		// Chat lines from an earlier table are dropped.
		messages.removeAllElements();
		notice = null;
	}

	// Loads the table room's map (60: two seats, 61: four seats; the map file is the level + 1, as GameMap numbers them).
	public final void loadMap(int level)
	{
		// For example, level 60 loads map file 61.
		GameView.map.setFrame(level + 1);
	}

	// Shows the table in its lobby state (players, ready marks) and makes it the current screen.
	public final void refresh()
	{
		current = this;
		setLobbyButtons();
		// The camera is set up again for the lobby map.
		GameView.camera.initialized = false;
		updateScreen();
	}

	public final void addPlayer(byte seat, Unit unit)
	{
		// Seats outside the list are ignored, so the list never grows here.
		if (seat >= 0 && seat < players.size())
		{
			players.setElementAt(unit, seat);
		}
	}

	// Message 19: the player is taken off the table.
	public final void playerLeft(int playerId)
	{
		Unit unit = findPlayer(playerId);
		if (unit != null)
		{
			// The name is read first, because removePlayer replaces the unit with an empty seat.
			showMessage(unit.name + " đã rời bàn");
			removePlayer(playerId);
		}
	}

	// A notice shown over the table for a few seconds.
	public final void showMessage(String text)
	{
		notice = text;
		// The notice lasts 3 seconds; update() clears it afterwards.
		noticeUntil = System.currentTimeMillis() + 3000L;
	}

	// "Thoát": during a game the player loses by leaving, so ask first.
	public final void close()
	{
		if (active)
		{
			GameView.showConfirm("Bạn sẽ bị xử thua nếu thoát. Bạn có muốn thoát không ?", new LeaveRoomAction(this));
		}
		else
		{
			leaveRoom();
		}
	}

	// "Chat": asks for a line and sends it to the table.
	public final void openSubPanel()
	{
		// Kind 2 brings the typed line back to play().
		GameView.inputDialog.addPrompt("Chat", new PlayAction(this, 2), 0);
		GameView.overlay = GameView.inputDialog;
	}

	// The soft keys of the game: 0 the main move, 1 the other one; 2 sends the chat line typed.
	public void play(int kind)
	{
		if (kind == 2)
		{
			String text = GameView.inputDialog.textBox.getText();
			GameView.closeDialog();
			// An empty line is not sent.
			if (text.length() > 0)
			{
				ServerClient.getInstance().sendTableChat(roomId, tableId, text);
			}
		}
	}

	protected final void setLobbyButtons()
	{
		leftButton = chatButton;
		rightButton = leaveButton;
		Unit self = findPlayer(GameMidlet.player.id);
		// The owner sees "Bắt đầu". Others see "Hủy" when already ready and "Sẵn sàng" otherwise;
		// a player not found counts as not ready.
		readyButton.label = ownerId == GameMidlet.player.id ? "Bắt đầu" : self != null && self.active ? "Hủy" : "Sẵn sàng";
		centerButton = readyButton;
	}

	public static boolean canAct(byte room, byte table)
	{
		// True only when both room and table match the table sat at.
		return room == roomId && table == tableId;
	}

	public static Unit findPlayer(int playerId)
	{
		for (int i = 0; i < players.size(); ++i)
		{
			Unit unit = (Unit)players.elementAt(i);
			// Id -1 never matches, so an empty seat is never returned as a player.
			if (unit.id == playerId && playerId != -1)
			{
				return unit;
			}
		}
		return null;
	}

	// A chat line (or a result line) of a player, shown on the table.
	public static void addMessage(int playerId, String text)
	{
		Unit unit = findPlayer(playerId);
		// When the sender isn't seated (a result line, say), the text goes without a name.
		messages.addElement(unit == null ? text : unit.name + ": " + text);
		// Only the last three lines are kept; the oldest is dropped first.
		if (messages.size() > 3)
		{
			messages.removeElementAt(0);
		}
		// Every new line keeps all three up for another 6 seconds.
		messagesUntil = System.currentTimeMillis() + 6000L;
	}

	public static void removePlayer(int playerId)
	{
		Unit unit = findPlayer(playerId);
		if (unit != null)
		{
			// The seat stays in the list as an empty Unit (id -1, no name), so the other seats
			// keep their indices.
			Unit empty = new Unit();
			empty.id = -1;
			empty.setName("");
			players.setElementAt(empty, players.indexOf(unit));
			// The seats are flagged as changed for GameRoom.
			GameRoom.getInstance().seatsChanged = true;
		}
	}

	// Message 14: the table's new owner.
	public static void setOwner(int playerId)
	{
		ownerId = playerId;
		Unit owner = findPlayer(playerId);
		if (owner != null)
		{
			// The owner always counts as ready; endGame keeps this rule.
			owner.active = true;
		}
		// During a game the soft keys belong to the game, so the lobby keys are left alone.
		if (current != null && !active)
		{
			current.setLobbyButtons();
		}
	}

	public static void setReady(int playerId, boolean ready)
	{
		Unit unit = findPlayer(playerId);
		if (unit != null)
		{
			unit.active = ready;
			GameRoom.getInstance().seatsChanged = true;
		}
		if (playerId == GameMidlet.player.id)
		{
			// This player's ready answer has come, so presses are taken again.
			busy = false;
		}
		if (current != null && !active)
		{
			current.setLobbyButtons();
		}
	}

	// Money won or lost, rising over the player's seat.
	public static void showDelta(int playerId, int delta)
	{
		Unit unit = findPlayer(playerId);
		if (unit != null)
		{
			// Drawn 50 pixels above the unit, shifted by the camera offset.
			GameView.addEffect(delta, unit.x + Camera.x, unit.y - 50 + Camera.y, 0, 0);
		}
	}

	// The centre soft key of the lobby: the owner starts the game, the others say they are ready (or no longer).
	public static void refreshRoom()
	{
		// Ignored during a game and while a ready request awaits its answer.
		if (active || busy)
		{
			return;
		}
		if (ownerId == GameMidlet.player.id)
		{
			ServerClient.getInstance().startGame(roomId, tableId);
			return;
		}
		Unit self = findPlayer(GameMidlet.player.id);
		// busy is set before sending, so a second press can't send again.
		busy = true;
		// Toggles the state: asks for ready unless already ready. A player not found asks for
		// ready.
		ServerClient.getInstance().setReady(roomId, tableId, self == null || !self.active);
	}

	// Leaves the table and goes back to the room's table list.
	public static void leaveRoom()
	{
		GameView.closeDialog();
		// The leave is sent first, then the local table state is reset; the wait shows until the
		// table list arrives.
		ServerClient.getInstance().leaveTable(roomId, tableId);
		endGame();
		current = null;
		GameRoom.getInstance().setBusy(true);
		GameView.showWait("Lấy danh sách bàn..");
		ServerClient.getInstance().requestTableList(roomId);
	}

	// The game is over: back to the lobby, nobody ready but the owner.
	public static void endGame()
	{
		active = false;
		turnId = -1;
		turnDeadline = 0L;
		busy = false;
		for (int i = 0; i < players.size(); ++i)
		{
			Unit unit = (Unit)players.elementAt(i);
			// After the game only the owner stays ready.
			unit.active = unit.id == ownerId;
		}
		GameRoom.getInstance().seatsChanged = true;
		if (current != null)
		{
			current.setLobbyButtons();
		}
	}

	public void update()
	{
		long now = System.currentTimeMillis();
		// 0 means no timer; once the time has passed, the chat lines go.
		if (messagesUntil != 0L && now > messagesUntil)
		{
			messagesUntil = 0L;
			messages.removeAllElements();
		}
		if (noticeUntil != 0L && now > noticeUntil)
		{
			noticeUntil = 0L;
			notice = null;
		}
	}

	public final void paint(Graphics graphics)
	{
		drawOptions(graphics);
		super.paint(graphics);
	}

	// The lobby (the room's map and the players around the table) or the game, then the notice and the chat lines.
	public final void drawOptions(Graphics graphics)
	{
		GameView.setupClip(graphics);
		graphics.setColor(0x6b3a10); // the soft keys are drawn black
		graphics.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
		if (active)
		{
			paintGame(graphics);
		}
		else
		{
			GameView.map.paint(graphics);
			// The clip is reset before each layer, in case the map's paint changed it.
			GameView.setupClip(graphics);
			GameRoom.getInstance().paint(graphics);
		}
		GameView.setupClip(graphics);
		graphics.setColor(0xE0C080);
		graphics.fillRect(0, 0, GameView.screenWidth, 18);
		FontSet.bold.drawString(graphics, ItemPanel.title + " - Bàn " + tableId + " - " + GameView.formatMoney(stake), 4, 2, 0);
		if (turnDeadline != 0L)
		{
			// Whole seconds left, shown as 0 once the deadline has passed: 2500 ms left shows 2.
			long left = (turnDeadline - System.currentTimeMillis()) / 1000L;
			FontSet.bold.drawString(graphics, String.valueOf(left < 0L ? 0L : left), GameView.screenWidth - 4, 2, 1);
		}
		if (notice != null)
		{
			int width = FontSet.bold.getWidth(notice) + 8;
			graphics.setColor(0xE0C080);
			graphics.fillRect(GameView.centerX - width / 2, GameView.centerY - 12, width, FontSet.bold.getHeight() + 4);
			FontSet.bold.drawString(graphics, notice, GameView.centerX, GameView.centerY - 10, 2);
		}
		// The newest line sits lowest, 20 pixels above the soft keys; older lines stack upward by
		// lineHeight.
		int lineY = GameView.screenHeight - GameScreen.softKeyHeight - 20;
		for (int i = messages.size() - 1; i >= 0; --i)
		{
			String line = (String)messages.elementAt(i);
			graphics.setColor(0xE0C080);
			graphics.fillRect(2, lineY, FontSet.normalFont.getWidth(line) + 4, FontSet.normalFont.getHeight());
			FontSet.normalFont.drawString(graphics, line, 4, lineY, 0);
			lineY -= GameScreen.lineHeight;
		}
	}

	// Paints the game being played.
	protected abstract void paintGame(Graphics graphics);

	public static void clears()
	{
		// Afterwards the lists are null, and the methods that read them fail until cinitclone()
		// fills them again.
		current = null;
		players = null;
		messages = null;
		seatPoints = null;
		startPoints = null;
		active = false;
		busy = false;
	}
}
