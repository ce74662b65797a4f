package game;

// Sender of the friend and top lists and of the table games. Ids and layouts:
// stubs/src/stubs/Protocol.java; the table replies reach PacketHandler and the handlers it chains to.
public final class Game extends MessageSender {
	private static Game instance;

	static {
		Static.regClass(62);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}

	public static Game getInstance() {
		if (instance == null) {
			instance = new Game();
		}
		return instance;
	}

	/**
	 * Kind 0 is the friends, 1 the top list by xu, 2 the top list by level. The page goes as a
	 * short.
	 */
	private void requestPage(int kind, int page) {
		beginMessage((byte) -25);
		putByte(kind);
		putShort(page);
		sendMessage();
	}

	// The player's friends
	public final void requestAllFriends() {
		requestPage(0, 0);
	}

	// Top list by xu
	public final void requestFriendsPage(int page) {
		requestPage(1, page);
	}

	// Top list by level
	public final void requestFriends(int page) {
		requestPage(2, page);
	}

	// ---- tables (service 3) ----

	public final void requestRooms() {
		beginMessage((byte) 6);
		sendMessage();
	}

	public final void requestList(int room) {
		beginMessage((byte) 7);
		putByte(room);
		sendMessage();
	}

	public final void joinTable(int room, int table, String password) {
		beginMessage((byte) 8);
		putByte(room);
		putByte(table);
		putString(password);
		sendMessage();
	}

	// Quick join
	public final void refresh() {
		beginMessage((byte) 10);
		sendMessage();
	}

	public final void sendTableChat(int room, int table, String text) {
		beginMessage((byte) 9);
		putByte(room);
		putByte(table);
		putString(text);
		sendMessage();
	}

	public final void leaveTable(int room, int table) {
		sendTableMessage(14, room, table);
	}

	public final void setReady(int room, int table, boolean ready) {
		beginMessage((byte) 16);
		putByte(room);
		putByte(table);
		putByte(ready ? 1 : 0);
		sendMessage();
	}

	public final void startGame(int room, int table) {
		sendTableMessage(20, room, table);
	}

	public final void offerDraw(int room, int table) {
		sendTableMessage(24, room, table);
	}

	// A table message of the room and table alone
	private void sendTableMessage(int type, int room, int table) {
		// Room and table each go as a byte.
		beginMessage((byte) type);
		putByte(room);
		putByte(table);
		sendMessage();
	}

	public final void sendMove(int room, int table, int x, int y) {
		beginMessage((byte) 22);
		putByte(room);
		putByte(table);
		// Board coordinates go as single bytes.
		putByte(x);
		putByte(y);
		sendMessage();
	}

	public final void sendFinalMove(int room, int table, int a, int b, int c, int d, int x, int y) {
		beginMessage((byte) 23);
		putByte(room);
		putByte(table);
		putByte(a);
		putByte(b);
		putByte(c);
		putByte(d);
		putByte(x);
		putByte(y);
		sendMessage();
	}

	// The answer to a draw offer
	public final void respond(int room, int table, boolean accept) {
		beginMessage((byte) 25);
		putByte(room);
		putByte(table);
		putByte(accept ? 1 : 0);
		sendMessage();
	}

	public final void claimWin(int room, int table) {
		sendTableMessage(53, room, table);
	}

	// Tien len: the cards played, every value but -1
	public final void playCards(int room, int table, int[] cards) {
		beginMessage((byte) 67);
		putByte(room);
		putByte(table);
		// The message carries no count, so the number of cards is the body length. {5, -1, 12}
		// sends the two bytes 5 and 12.
		for (int i = 0; i < cards.length; i++) {
			if (cards[i] != -1) {
				putByte(cards[i]);
			}
		}
		sendMessage();
	}

	public final void pass(int room, int table) {
		sendTableMessage(63, room, table);
	}
}
