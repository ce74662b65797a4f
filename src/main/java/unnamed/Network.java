package unnamed;

// Sender of the global messages: connection, login, register, service switch,
// requests, items, private chat. Ids and layouts: stubs/src/stubs/Protocol.java; replies reach AlertScreen.
public final class Network extends CommandSender
{
	private static Network instance;

	static
	{
		Static.regClass(1);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		instance = null;
	}

	public static Network getInstance()
	{
		if (instance == null)
		{
			instance = new Network();
		}
		return instance;
	}

	// 3 tables, 8 city, 9 map areas, 10 farm, 11 house
	public final void enterState(int service)
	{
		// Global message ids are negative; the table-game request openTab uses 61.
		begin((byte) -1);
		putByte(service);
		send();
	}

	// Sent right after connect
	public final void connect()
	{
		begin((byte) -2);
		send();
	}

	public final void setDeviceId(int hotlineHash)
	{
		begin((byte) -3);
		putInt(hotlineHash);
		send();
	}

	public final void login(String user, String pass, String version)
	{
		begin((byte) -4);
		// The login strings go out in the order user, password, version.
		putString(user);
		putString(pass);
		putString(version);
		send();
	}

	public final void register(String user)
	{
		begin((byte) -5);
		putString(user);
		send();
	}

	// 4 forgot password, 5 hotline, 6 account info
	public final void sendRequest(int kind, String text)
	{
		begin((byte) -6);
		putByte(kind);
		putString(text);
		send();
	}

	public final void sendPlayerText(int toId, String text)
	{
		begin((byte) -18);
		putInt(toId);
		putString(text);
		send();
	}

	public final void removeFriend(int friendId)
	{
		begin((byte) -26);
		putInt(friendId);
		send();
	}

	// The chest contents (reply -34)
	public final void requestChest()
	{
		begin((byte) -34);
		send();
	}

	// mode 1: chest -> worn, 0: worn -> chest
	public final void useItem(int itemId, byte mode)
	{
		begin((byte) -35);
		// The item id is written as a short, followed by the mode byte.
		putShort(itemId);
		putByte(mode);
		send();
	}

	public final void removeItem(int itemId, int mode)
	{
		begin((byte) -36);
		putShort(itemId);
		putByte(mode);
		send();
	}

	public final void dropItemTo(int itemId, int mode)
	{
		begin((byte) -38);
		putShort(itemId);
		putByte(mode);
		send();
	}

	public final void requestSpin(int ticketId, int angle)
	{
		begin((byte) -42);
		putShort(ticketId);
		// PopupPanel sends its launch strength here. The pointer moves from 90 to 270 in steps of
		// 3 and only launches above 90, so the angle is 3..180.
		putShort(angle);
		send();
	}

	public final void sendPayment(String cardInfo, String serial, String pin)
	{
		begin((byte) -48);
		putString(cardInfo);
		putString(serial);
		putString(pin);
		send();
	}

	// The answer to a server menu (-50, RequestScreen): the entry's value and type, the menu's action
	public final void send(int value, byte type, int action)
	{
		begin((byte) -50);
		// The fields go out as action, type, value, which is the reverse of the parameter order.
		putInt(action);
		putByte(type);
		putInt(value);
		send();
	}

	public final void openFeature(int kind)
	{
		begin((byte) -51);
		putByte(kind);
		send();
	}

	// The table game type: 1, 3, 5, 7 (reply 61)
	public final void openTab(int type)
	{
		// The reply is message 61, which LevelTable.install handles for types 5 and 1.
		begin((byte) 61);
		putByte(type);
		send();
	}
}
