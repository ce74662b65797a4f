package game;

// Sender of the global messages: connection, login, register, service switch,
// requests, items, private chat. Ids and layouts: stubs/src/stubs/Protocol.java; replies reach ClientSession.
public final class MenuScreen extends MessageSender {
	private static MenuScreen instance;

	static {
		Static.regClass(1);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		// After this, the next getInstance builds a new sender.
		instance = null;
	}

	public static MenuScreen getInstance() {
		if (instance == null) {
			instance = new MenuScreen();
		}
		return instance;
	}

	// 3 tables, 8 city, 9 map areas, 10 farm, 11 house
	public final void showScreen(int service) {
		// Every message starts with its id byte, followed by its fields in the order the server
		// reads them.
		beginMessage((byte) -1);
		putByte(service);
		sendMessage();
	}

	// Sent right after connect
	public final void connect() {
		beginMessage((byte) -2);
		sendMessage();
	}

	public final void setSessionKey(int hotlineHash) {
		beginMessage((byte) -3);
		putInt(hotlineHash);
		sendMessage();
	}

	public final void login(String user, String pass, String version) {
		beginMessage((byte) -4);
		putString(user);
		putString(pass);
		putString(version);
		sendMessage();
	}

	public final void register(String user) {
		beginMessage((byte) -5);
		putString(user);
		sendMessage();
	}

	// 4 forgot password, 5 hotline, 6 account info
	public final void sendRequest(int kind, String text) {
		beginMessage((byte) -6);
		putByte(kind);
		putString(text);
		sendMessage();
	}

	public final void changePassword(String current, String next) {
		beginMessage((byte) -39);
		putString(current);
		putString(next);
		sendMessage();
	}

	public final void sendChat(int toId, String text) {
		beginMessage((byte) -18);
		putInt(toId);
		putString(text);
		sendMessage();
	}

	public final void removeFriend(int friendId) {
		beginMessage((byte) -26);
		putInt(friendId);
		sendMessage();
	}

	// The chest's contents (reply -34)
	public final void requestChest() {
		beginMessage((byte) -34);
		sendMessage();
	}

	// The parts of the new character (reply -4)
	public final void createCharacter(short[] parts) {
		beginMessage((byte) -53);
		// The count goes out as one byte, and exactly that many shorts follow it.
		putByte(parts.length);
		for (int i = 0; i < parts.length; i++) {
			putShort(parts[i]);
		}
		sendMessage();
	}

	// mode 1: chest -> worn, 0: worn -> chest
	public final void sendItemAction(int itemId, int mode) {
		beginMessage((byte) -35);
		// The item id is written as a short and the mode as a byte.
		putShort(itemId);
		putByte(mode);
		sendMessage();
	}

	public final void dropItem(int itemId, int mode) {
		beginMessage((byte) -36);
		putShort(itemId);
		putByte(mode);
		sendMessage();
	}

	public final void dropItemTo(int itemId, int mode) {
		beginMessage((byte) -38);
		putShort(itemId);
		putByte(mode);
		sendMessage();
	}

	public final void requestSpin(int ticketId, int angle) {
		beginMessage((byte) -42);
		putShort(ticketId);
		putShort(angle);
		sendMessage();
	}

	public final void sendCardTopUp(String cardInfo, String serial, String pin) {
		beginMessage((byte) -48);
		putString(cardInfo);
		putString(serial);
		putString(pin);
		sendMessage();
	}

	// The answer to a server menu (-50, ActionFactory)
	public final void sendAction(int action, int type, int value) {
		// The busy flag is cleared as the answer goes out, before anything is written.
		ActionFactory.busy = false;
		beginMessage((byte) -50);
		putInt(action);
		putByte(type);
		putInt(value);
		sendMessage();
	}

	public final void openFeature(int kind) {
		beginMessage((byte) -51);
		putByte(kind);
		sendMessage();
	}

	// The table game type (1, 3, 5, 7); the reply 61 goes to PacketHandler
	public final void openScreen(int type) {
		beginMessage((byte) 61);
		putByte(type);
		sendMessage();
	}
}
