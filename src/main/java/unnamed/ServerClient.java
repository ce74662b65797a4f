/*
 * Every request calls begin with a type byte, appends its fields with the put helpers, then calls
 * send, in that order. Table messages go through beginTable, which writes room and then table as
 * bytes before any payload. sendTable serves messages that carry nothing more. One shared instance
 * lives until clears drops it.
 */
package unnamed;

// Sender of the lists and the table games. Ids and layouts: stubs/src/stubs/Protocol.java;
// the lists reach AlertScreen (FriendScreen.openWith), the table replies PacketHandler.
public final class ServerClient extends CommandSender
{
	private static ServerClient instance;

	static
	{
		Static.regClass(62);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		instance = null;
	}

	public static ServerClient getInstance()
	{
		if (instance == null)
		{
			instance = new ServerClient();
		}
		return instance;
	}

	// kind 0 own friends, 1 everyone by xu, 2 everyone by level; pages of 10
	private void requestKind(int kind, int page)
	{
		// The payload is the kind as a byte, then the page as a short.
		begin((byte) -25);
		putByte(kind);
		putShort(page);
		send();
	}

	public final void reloadPage()
	{
		requestKind(0, 0);
	}

	public final void requestListPage(int page)
	{
		requestKind(1, page);
	}

	public final void requestPage(int page)
	{
		requestKind(2, page);
	}

	// ---- table games (service 3) ----
	public final void requestRoomList()
	{
		begin((byte) 6);
		send();
	}

	public final void requestTableList(int room)
	{
		begin((byte) 7);
		// The room travels as a single byte.
		putByte(room);
		send();
	}

	public final void joinTable(int room, int table, String password)
	{
		beginTable(8, room, table);
		putString(password);
		send();
	}

	public final void sendTableChat(int room, int table, String text)
	{
		beginTable(9, room, table);
		putString(text);
		send();
	}

	// Quick join: any table with a free seat (reply 8)
	public final void findMatch()
	{
		begin((byte) 10);
		send();
	}

	public final void leaveTable(int room, int table)
	{
		sendTable(14, room, table);
	}

	public final void setReady(int room, int table, boolean ready)
	{
		beginTable(16, room, table);
		// Ready is sent as 1 and not ready as 0.
		putByte(ready ? 1 : 0);
		send();
	}

	public final void startGame(int room, int table)
	{
		sendTable(20, room, table);
	}

	public final void sendMove(int room, int table, int x, int y)
	{
		beginTable(22, room, table);
		putByte(x);
		putByte(y);
		send();
	}

	public final void sendFinalMove(int room, int table, int a, int b, int c, int d, int x, int y)
	{
		// The six values follow room and table as bytes, in argument order.
		beginTable(23, room, table);
		putByte(a);
		putByte(b);
		putByte(c);
		putByte(d);
		putByte(x);
		putByte(y);
		send();
	}

	public final void offerDraw(int room, int table)
	{
		sendTable(24, room, table);
	}

	public final void claimWin(int room, int table)
	{
		sendTable(53, room, table);
	}

	private void beginTable(int type, int room, int table)
	{
		begin((byte) type);
		putByte(room);
		putByte(table);
	}

	/**
	 * Used for table messages whose whole payload is room and table.
	 */
	private void sendTable(int type, int room, int table)
	{
		beginTable(type, room, table);
		send();
	}
}
