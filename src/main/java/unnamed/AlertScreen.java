/*
 * Takes each packet's type and, for the ids it knows, reads the fields in order from the packet's
 * stream and passes them to the matching screen or callback. Any other id goes to listener if it
 * is positive, and to handler otherwise, zero included. Every case consumes fields exactly in the
 * sequence the server writes them, so changing one read shifts every field after it.
 * GameMidlet.state is written here on login, on service switches and on disconnects. The single
 * instance is made by the static block and dropped by clears.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;
import main.GameView;

// The session: PacketReader hands it every message. It parses the global and map
// messages of stubs/src/stubs/Protocol.java and calls the screens' callbacks; it hands the rest on: positive ids
// to listener (tables: PacketHandler.install(); farm: PacketRouter.initialize()), negative ids to handler (house:
// HomeMessageHandler.install()).
public final class AlertScreen implements MessageListener
{
	/**
	 * Created by the static block, so getInstance returns it without a null check until clears
	 * runs.
	 */
	private static AlertScreen instance;
	/**
	 * Gets positive ids that have no case below; while null, those packets are dropped.
	 */
	public MessageListener listener;
	/**
	 * Gets zero and negative ids that have no case below; while null, those packets are dropped.
	 */
	public MessageListener handler;

	static
	{
		Static.regClass(26);
		cinitclone();
	}

	public static void cinitclone()
	{
		instance = new AlertScreen();
	}

	public static void clears()
	{
		instance = null;
	}

	public static AlertScreen getInstance()
	{
		return instance;
	}

	public final void onPacket(Packet packet)
	{
		// An IOException, such as from a short packet, is printed and the rest of the packet is
		// skipped; whatever was already applied stays.
		try
		{
			handle(packet, packet.stream());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void handle(Packet packet, DataInputStream in) throws IOException
	{
		// Every case returns, so only ids without a case reach the forwarding at the end.
		switch (packet.type)
		{
			case -1:
				switchService(in.readByte());
				return;
			case -4:
				// A non-zero status byte is a refusal followed by its text; zero means success and
				// is followed by the SELF fields.
				if (in.readByte() != 0)
				{
					Connection2.getInstance().disconnect(); // the next login connects to the server then chosen
					GameView.showMessage(in.readUTF());
					return;
				}
				readSelf(in);
				// Login puts the session in state 8, the same value switchService sets for service
				// 8.
				GameMidlet.state = 8;
				LoginScreen.getInstance().saveAccount();
				SubScreen.getInstance().updateScreen();
				return;
			case -5:
			{
				if (in.readByte() != 0)
				{
					Connection2.getInstance().disconnect(); // the next login connects to the server then chosen
					GameView.showMessage(in.readUTF());
					return;
				}
				// The name is reserved for this connection: the first login sets the password RegisterAction kept
				LoginScreen login = LoginScreen.getInstance();
				// The account name is lower-cased and trimmed, so any typing of it sends the same
				// form.
				Network.getInstance().login(login.accountField.getText().toLowerCase().trim(), login.registerPassword, "1.5.5");
				return;
			}
			case -6:
			{
				// Kind 5 carries the support number, which is also stored under "numSupport".
				// Every kind is shown to the player.
				byte kind = in.readByte();
				String text = in.readUTF();
				if (kind == 5)
				{
					LoginScreen.getInstance().hotline = text;
					MathUtil.saveString("numSupport", text);
				}
				if (GameMidlet.state == 0)
				{
					Connection2.getInstance().disconnect(); // the login screen's request answered
				}
				GameView.showMessage(text);
				return;
			}
			case -28:
			{
				int id = in.readInt();
				VillageScreen.getInstance().showStats(id, readStats(in));
				return;
			}
			case -25:
			{
				byte kind = in.readByte();
				short page = in.readShort();
				Vector friends = new Vector();
				// The count is a short read once; n counts down to 0, so a zero or negative count
				// gives an empty list.
				for (int n = in.readShort(); n > 0; n--)
				{
					friends.addElement(readFriend(in));
				}
				GameView.closeDialog(); // "Lấy danh sách.." of Cập nhật / Xem Thêm
				// Kind 1 is the friend list page and kind 2 the request page; any other kind
				// updates neither page and opens tab 0.
				if (kind == 1)
				{
					FriendScreen.getInstance().listPage = page;
				}
				else if (kind == 2)
				{
					FriendScreen.getInstance().requestPage = page;
				}
				FriendScreen.getInstance().openWith(kind == 2 ? 1 : 0, friends, GameView.gameScene);
				return;
			}
			case -22:
				VillageScreen.getInstance().showFriendRequest(readFriend(in));
				return;
			case -23:
				// Java evaluates arguments left to right, so here and in the other one-line cases
				// the fields are read in argument order: the friend first, then the reply flag.
				VillageScreen.onFriendReply(readFriend(in), in.readBoolean());
				return;
			case -18:
			{
				int id = in.readInt();
				String name = in.readUTF();
				String text = in.readUTF();
				ChatWindow.getInstance().addMessage(id, name, text);
				return;
			}
			case -34:
			{
				Vector items = new Vector();
				for (int n = in.readShort(); n > 0; n--)
				{
					// Each entry is only an item id.
					items.addElement(new Item(in.readShort()));
				}
				GameView.closeDialog(); // the wait notice of "Bản thân"
				VillageScreen.getInstance().onVector(items);
				return;
			}
			case -35:
				VillageScreen.useItem(in.readInt(), in.readShort());
				return;
			case -36:
				VillageScreen.removeItem(in.readInt(), in.readShort());
				return;
			case -24:
				ItemShop.getInstance().onPurchaseResult(in.readShort(), in.readInt(), in.readByte());
				return;
			case -30:
				VillageScreen.onTradeResult(in.readShort(), in.readInt());
				return;
			case -31:
			{
				byte category = in.readByte();
				String title = in.readUTF();
				// The array is sized by a short count that is read before the ids.
				short[] ids = new short[in.readShort()];
				for (int i = 0; i < ids.length; i++)
				{
					ids[i] = in.readShort();
				}
				VillageScreen.getInstance().showShop(category, title, ids);
				return;
			}
			case -32:
				GameView.closeDialog(); // the wait notice of "Giao dịch"
				VillageScreen.getInstance().showTradeList(in.readUTF(), in.readByte());
				return;
			case -42:
			{
				int id = in.readInt();
				short delay = in.readShort();
				Vector rewards = new Vector();
				// The reward count is a signed byte, so at most 127 rewards are read and a
				// negative count gives none.
				for (int n = in.readByte(); n > 0; n--)
				{
					// type 1 item (price = its id), 2 xu, 3 xp, 4 luong (price = the amount)
					ItemData reward = new ItemData();
					reward.type = in.readByte();
					reward.price = in.readInt();
					rewards.addElement(reward);
				}
				PopupPanel.getInstance().onSpinResult(id, delay, rewards);
				return;
			}
			case -47:
			{
				Vector options = new Vector();
				for (int n = in.readByte(); n > 0; n--)
				{
					// Each option is a FarmPlot used only to hold a label, a URL and a phone text
					// for FarmScreen.
					FarmPlot option = new FarmPlot();
					option.label = in.readUTF();
					option.url = in.readUTF();
					option.phone = in.readUTF();
					options.addElement(option);
				}
				FarmScreen.getInstance().setItems(options);
				FarmScreen.getInstance().open(GameView.gameScene);
				return;
			}
			case -50:
			{
				// each entry answers with Network.send(value, type, menu id)
				RequestScreen menu = new RequestScreen(in.readInt());
				String title = in.readUTF();
				Vector items = new Vector();
				for (int n = in.readByte(); n > 0; n--)
				{
					String label = in.readUTF();
					byte type = in.readByte();
					// The wire order for each entry is label, type, value; the value is read last
					// as the ConfirmAction argument.
					items.addElement(new MenuItem(label, new ConfirmAction(menu, in.readInt(), type)));
				}
				menu.show(title, items);
				return;
			}
			// ---- map (services 9, 10, 11) ----
			case -7:
				// The four header fields are read first, in argument order, and then the player
				// list.
				ItemShop.enterMap(in.readByte(), in.readByte(), in.readShort(), in.readShort(), readPlayers(packet));
				return;
			case -8:
				VillageScreen.getInstance().onPlayerSelect(readPlayer(in));
				return;
			case -9:
				VillageScreen.removePlayer(in.readInt());
				return;
			case -10:
				VillageScreen.movePlayer(in.readInt(), in.readShort(), in.readShort(), in.readByte());
				return;
			case -12:
				VillageScreen.showChatLine(in.readInt(), in.readUTF());
				return;
			case -13:
			{
				// A leading byte is read and discarded before the counts.
				in.readByte();
				int[] counts = new int[in.readByte()];
				for (int i = 0; i < counts.length; i++)
				{
					counts[i] = in.readByte();
				}
				VillageScreen.getInstance().onIntArray(counts);
				return;
			}
			case -17:
				VillageScreen.applyCommand(in.readInt(), in.readByte());
				return;
			case -19:
				VillageScreen.getInstance().onResult(in.readInt(), in.readInt(), in.readShort(), in.readUTF());
				return;
			case -20:
				VillageScreen.getInstance().onResultStat(in.readInt(), in.readInt(), in.readShort(), in.readUTF(), in.readInt(), in.readByte());
				return;
			case -21:
				VillageScreen.getInstance().onInviteReply(in.readByte(), in.readInt());
				return;
		}
		// Zero counts as non-positive and goes to handler.
		if (packet.type > 0)
		{
			if (listener != null)
			{
				listener.onPacket(packet);
			}
		}
		else if (handler != null)
		{
			handler.onPacket(packet);
		}
	}

	// The reader lost the connection
	public final void retry()
	{
		// Returns to state 0, the same as handleAlertClose, so a later -6 notice closes the
		// connection.
		GameMidlet.state = 0;
		LoginScreen.getInstance().updateScreen();
		GameView.showMessage("Mất kết nối với máy chủ.");
	}

	// 30: a notice (the listeners, PacketHandler and PacketRouter, call it)
	public static void handleAlert(Packet packet) throws IOException
	{
		GameView.showMessage(packet.stream().readUTF());
	}

	// 31: the server ends the session (called by the listeners as 30)
	public static void handleAlertClose(Packet packet) throws IOException
	{
		String text = packet.stream().readUTF();
		// Disconnects and resets the state before the message is shown, so the login screen is
		// already current beneath it.
		Connection2.getInstance().disconnect();
		GameMidlet.state = 0;
		LoginScreen.getInstance().updateScreen();
		GameView.showMessage(text);
	}

	// -1: the service the server switched to
	private static void switchService(byte service)
	{
		// The state takes the service number even for services that have no case below.
		GameMidlet.state = service;
		switch (service)
		{
			case 3:
				PacketHandler.install();
				VillageScreen.getInstance().dispatchMode();
				return;
			case 8:
				// A pendingAction of -1 means no shop door was taken, so service 8 just shows
				// SubScreen.
				if (VillageScreen.pendingAction == -1)
				{
					SubScreen.getInstance().updateScreen();
					return;
				}
				// A shop door was taken: its interior is map 57 + category
				ItemShop shop = ItemShop.getInstance();
				shop.loadItems(VillageScreen.pendingAction, GameMidlet.player);
				shop.updateScreen();
				shop.returnToMain();
				return;
			case 9:
				// For service 9, SubScreen as the current scene sends the action for its state;
				// any other scene closes the shop instead.
				if (GameView.gameScene == SubScreen.instance)
				{
					SubScreen.getInstance().sendActionForState();
				}
				else
				{
					ItemShop.getInstance().closeShop();
				}
				return;
			case 10:
				PacketRouter.initialize();
				return;
			case 11:
				HomeMessageHandler.install();
				// Entering the house asks the server for the house info at once.
				HouseCommandSender.getInstance().requestHouseInfo(0);
		}
	}

	// SELF: the logged-in player
	private static void readSelf(DataInputStream in) throws IOException
	{
		// Fills the shared GameMidlet.player rather than a new Unit, so every holder of that
		// object sees the login data.
		Unit p = GameMidlet.player;
		p.id = in.readInt();
		p.setName(in.readUTF());
		p.setValue(in.readInt());
		p.setTier(in.readInt());
		p.values[1] = in.readInt();
		p.setExperience(in.readInt());
		// 0: no character yet
		p.mode = in.readByte();
		readParts(p, in);
		VillageScreen.loadPlayerIcon(p); // the gender, from the hair
		GameMidlet.stats = readStats(in);
	}

	// PLAYERS: the others in a map
	public static Vector readPlayers(Packet packet) throws IOException
	{
		Vector players = new Vector();
		// The count is a signed byte; zero or less gives an empty list.
		for (int n = packet.stream().readByte(); n > 0; n--)
		{
			players.addElement(readPlayer(packet.stream()));
		}
		return players;
	}

	private static Unit readPlayer(DataInputStream in) throws IOException
	{
		// Map players carry id, name, value, parts, position and group, in that order; friends in
		// readFriend carry level, progress and an active flag instead of a position.
		Unit u = new Unit();
		u.id = in.readInt();
		u.setName(in.readUTF());
		u.setValue(in.readInt());
		readParts(u, in);
		u.x = in.readShort();
		u.y = in.readShort();
		u.group = in.readByte();
		return u;
	}

	private static Unit readFriend(DataInputStream in) throws IOException
	{
		Unit u = new Unit();
		u.id = in.readInt();
		u.setName(in.readUTF());
		u.level = in.readByte();
		u.progress = in.readByte();
		u.active = in.readBoolean();
		readParts(u, in);
		return u;
	}

	private static void readParts(Unit u, DataInputStream in) throws IOException
	{
		// Replaces the unit's item list before adding, so parts never pile up across reads.
		u.items = new Vector();
		for (int n = in.readByte(); n > 0; n--)
		{
			u.addItem(new Item(in.readShort()));
		}
	}

	private static PlayerStats readStats(DataInputStream in) throws IOException
	{
		PlayerStats stats = new PlayerStats();
		// Seven stats, each a signed byte, read in this fixed order.
		stats.experience = in.readByte();
		stats.health = in.readByte();
		stats.anger = in.readByte();
		stats.charm = in.readByte();
		stats.intelligence = in.readByte();
		stats.fullness = in.readByte();
		stats.level = in.readByte();
		return stats;
	}
}
