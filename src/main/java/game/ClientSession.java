/*
 * Turns each incoming message into screen calls by its type. A switch handles the global messages
 * (notices, login and registration answers, friends, items, shops, the lucky wheel, payment
 * options, server menus) and the map messages, reading their fields in wire order and passing them
 * to the screens' singletons. Any type the switch does not take goes to one of two replaceable
 * PacketListener fields, chosen by the sign of the type; FarmListener.install, for one, sets
 * listener. Several cases also set GameMidlet.state, which other code reads as the current
 * service.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

// The session: MessageReader hands it every message. It parses the global and map
// messages of stubs/src/stubs/Protocol.java and calls the screens' callbacks; it hands the rest on: positive ids
// to listener (tables: PacketHandler.register(); farm), negative ids to handler (house: PacketHandler3.setHome()).
public final class ClientSession {
	/**
	 * Created by the static initializer and set to null by clears, so getInstance returns null
	 * between clears and the next cinitclone.
	 */
	private static ClientSession instance;
	/**
	 * Gets the positive types the switch does not match; while null, those messages are dropped.
	 */
	public PacketListener listener;
	/**
	 * Gets the unmatched types of zero or below; while null, they are dropped.
	 */
	public PacketListener handler;

	static {
		Static.regClass(26);
		cinitclone();
	}

	public static void cinitclone() {
		instance = new ClientSession();
	}

	public static void clears() {
		instance = null;
	}

	public static ClientSession getInstance() {
		return instance;
	}

	/**
	 * Each case must read its fields in the exact wire order. Java evaluates call arguments left
	 * to right, so calls such as onPurchaseResult(in.readShort(), in.readInt(), in.readByte())
	 * read the fields in the order written.
	 */
	public final void onMessage(DataPacket packet) throws IOException {
		DataInputStream in = packet.getInput();
		switch (packet.type) {
		case 30:
			handleSession(packet);
			return;
		case 31:
			handleLogout(packet);
			return;
		case -1:
			// The service number becomes the new GameMidlet.state inside switchService.
			switchService(in.readByte());
			return;
		case -4:
			// A nonzero first byte means failure and a text follows. A zero byte means success,
			// and the SELF block follows.
			if (in.readByte() != 0) {
				SocketClient.getInstance().disconnect(); // the next login connects to the server then chosen
				GameCanvas.showMessage(in.readUTF());
				return;
			}
			readSelf(in);
			// The state, the saved login and the city are set only after readSelf has consumed the
			// whole SELF block.
			GameMidlet.state = 8;
			LoginScreen.getInstance().saveCredentials();
			CityScene.getInstance().onEnter();
			return;
		case -5:
			if (in.readByte() != 0) {
				SocketClient.getInstance().disconnect(); // the next login connects to the server then chosen
				GameCanvas.showMessage(in.readUTF());
				return;
			}
			// The name is reserved for this connection: the first login sets the password RegisterAction kept
			LoginScreen login = LoginScreen.getInstance();
			// The name is lowercased and trimmed, so a name typed as " Abc" logs in as "abc".
			MenuScreen.getInstance().login(login.userField.getText().toLowerCase().trim(), login.serverStatus, "1.5.5");
			return;
		case -6: {
			byte kind = in.readByte();
			String text = in.readUTF();
			// Only kind 5 carries the support number. It is kept on the login screen and also
			// saved under "numSupport".
			if (kind == 5) {
				LoginScreen.getInstance().hotline = text;
				MathUtil.saveText("numSupport", text);
			}
			if (GameMidlet.state == 0) {
				SocketClient.getInstance().disconnect(); // the login screen's request answered
			}
			GameCanvas.showMessage(text);
			return;
		}
		case -28: {
			int id = in.readInt();
			SocialScreen.getInstance().onInfoReceived(id, readStats(in));
			return;
		}
		case -25: {
			byte kind = in.readByte();
			short page = in.readShort();
			Vector friends = new Vector();
			// The count is a short and the loop counts down, so a count of zero or below reads no
			// entries.
			for (int n = in.readShort(); n > 0; n--) {
				friends.addElement(readFriend(in));
			}
			GameCanvas.hideDialog(); // "Lấy danh sách.." of Cập nhật / Xem Thêm
			// For kind 1 the short is the page just loaded; for kind 2 it is the page total, and
			// the list opens in mode 1 instead of 0.
			if (kind == 1) {
				FriendListScreen.getInstance().loadedPage = page;
			} else if (kind == 2) {
				FriendListScreen.getInstance().totalPages = page;
			}
			FriendListScreen.getInstance().open(kind == 2 ? 1 : 0, friends, GameCanvas.screen);
			return;
		}
		case -22:
			SocialScreen.getInstance().showFriendRequest(readFriend(in));
			return;
		case -23:
			SocialScreen.onFriendReply(readFriend(in), in.readBoolean());
			return;
		case -18: {
			int id = in.readInt();
			String name = in.readUTF();
			String text = in.readUTF();
			Profile.getInstance().addEntry(id, name);
			// The sender is registered first. The line is then added to the chat of the active
			// tab, whichever tab that is.
			Profile.getInstance().getChat(Profile.getInstance().activeTab).addLine(new StringBuffer(name).append(": ").append(text).toString());
			return;
		}
		case -34: {
			Vector items = new Vector();
			for (int n = in.readShort(); n > 0; n--) {
				items.addElement(new Item2(in.readShort()));
			}
			GameCanvas.hideDialog(); // the wait notice of "Bản thân"
			SocialScreen.getInstance().setItemList(items);
			return;
		}
		case -35:
			SocialScreen.useItem(in.readInt(), in.readShort());
			return;
		case -36:
			SocialScreen.removeItem(in.readInt(), in.readShort());
			return;
		case -24:
			ShopScreen.getInstance().onPurchaseResult(in.readShort(), in.readInt(), in.readByte());
			return;
		case -30:
			SocialScreen.onTradeComplete(in.readShort(), in.readInt());
			return;
		case -31: {
			byte category = in.readByte();
			String title = in.readUTF();
			short[] ids = new short[in.readShort()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = in.readShort();
			}
			SocialScreen.getInstance().showShopItems(category, title, ids);
			return;
		}
		case -32:
			GameCanvas.hideDialog(); // the wait notice of "Giao dịch"
			SocialScreen.getInstance().showShop(in.readUTF(), in.readByte());
			return;
		case -42: {
			int id = in.readInt();
			short delay = in.readShort();
			Vector rewards = new Vector();
			// Each reward is a type byte plus an int. Any type other than 1 to 3 is stored as
			// taels. For items the int is cut to a short, so 70000 becomes 4464.
			for (int n = in.readByte(); n > 0; n--) {
				// type 1 item, 2 xu, 3 xp, 4 luong
				PlayerInfo reward = new PlayerInfo();
				reward.type = in.readByte();
				int value = in.readInt();
				if (reward.type == 1) {
					reward.itemId = (short) value;
				} else if (reward.type == 2) {
					reward.coins = value;
				} else if (reward.type == 3) {
					reward.experience = value;
				} else {
					reward.taels = value;
				}
				rewards.addElement(reward);
			}
			LuckyWheelScreen.getInstance().onSpinResult(id, delay, rewards);
			return;
		}
		case -47: {
			Vector options = new Vector();
			for (int n = in.readByte(); n > 0; n--) {
				PaymentOption option = new PaymentOption();
				option.title = in.readUTF();
				option.content = in.readUTF();
				option.smsNumber = in.readUTF();
				options.addElement(option);
			}
			FarmScreen.getInstance().setItems(options);
			FarmScreen.getInstance().open(GameCanvas.screen);
			return;
		}
		case -50: {
			int action = in.readInt();
			String title = in.readUTF();
			Vector items = new Vector();
			for (int n = in.readByte(); n > 0; n--) {
				String label = in.readUTF();
				byte type = in.readByte();
				// All entries share the single action int read above. Each entry reads its label,
				// type byte and int in that order while its MenuItem is built.
				items.addElement(new MenuItem(label, new ServerAction(ActionFactory.getInstance(), action, type, in.readInt())));
			}
			ActionFactory.getInstance().show(title, items);
			return;
		}
		// ---- map (services 9, 10, 11) ----
		case -7:
			// The map byte, zone byte, x and y shorts are read first; the player list is read
			// last.
			ShopScreen.enterMap(in.readByte(), in.readByte(), in.readShort(), in.readShort(), readPlayers(packet));
			return;
		case -8:
			SocialScreen.getInstance().addPlayer(readPlayer(in));
			return;
		case -9:
			SocialScreen.removePlayer(in.readInt());
			return;
		case -10:
			SocialScreen.movePlayer(in.readInt(), in.readShort(), in.readShort(), in.readByte());
			return;
		case -12:
			SocialScreen.showChatBubble(in.readInt(), in.readUTF());
			return;
		case -13: {
			// The first byte is read and discarded. A count byte follows, then one byte per count.
			in.readByte();
			int[] counts = new int[in.readByte()];
			for (int i = 0; i < counts.length; i++) {
				counts[i] = in.readByte();
			}
			SocialScreen.getInstance().updateFilter(counts);
			return;
		}
		case -17:
			SocialScreen.applyStatus(in.readInt(), in.readByte());
			return;
		case -19:
			SocialScreen.getInstance().onSwapResult(in.readInt(), in.readInt(), in.readShort(), in.readUTF());
			return;
		case -20:
			SocialScreen.getInstance().onItemUse(in.readInt(), in.readInt(), in.readShort(), in.readUTF(), in.readInt(), in.readByte());
			return;
		case -21:
			SocialScreen.getInstance().onInviteResponse(in.readByte(), in.readInt());
			return;
		}
		// With the type 0, the else branch sends the message to handler.
		if (packet.type > 0) {
			if (listener != null) {
				listener.onPacket(packet);
			}
		} else if (handler != null) {
			handler.onPacket(packet);
		}
	}

	// The reader lost the connection
	public final void onDisconnect() {
		GameMidlet.state = 0;
		LoginScreen.getInstance().onEnter();
		GameCanvas.showMessage("Mất kết nối với máy chủ.");
	}

	// 30: a notice
	public static void handleSession(DataPacket packet) throws IOException {
		GameCanvas.showMessage(packet.getInput().readUTF());
	}

	// 31: the server ends the session
	public static void handleLogout(DataPacket packet) throws IOException {
		String text = packet.getInput().readUTF();
		SocketClient.getInstance().disconnect();
		GameMidlet.state = 0;
		LoginScreen.getInstance().onEnter();
		GameCanvas.showMessage(text);
	}

	// -1: the service the server switched to
	private static void switchService(byte service) {
		// The state is set before the switch, so a service without a case below only changes the
		// state.
		GameMidlet.state = service;
		switch (service) {
		case 3:
			PacketHandler.register();
			SocialScreen.getInstance().runPendingAction();
			return;
		case 8:
			if (SocialScreen.pendingRoom == -1) {
				CityScene.getInstance().onEnter();
				return;
			}
			// A shop door was taken: its interior is map 57 + category
			ShopScreen shop = ShopScreen.getInstance();
			shop.loadItems(SocialScreen.pendingRoom, GameMidlet.player);
			shop.onEnter();
			shop.loadRoom();
			return;
		case 9:
			if (GameCanvas.screen == CityScene.getInstance()) {
				CityScene.getInstance().sendActionForState();
			} else {
				ShopScreen.getInstance().closeShop();
			}
			return;
		case 10:
			FarmListener.install();
			return;
		case 11:
			// The house handler is installed before house type 0 is requested.
			PacketHandler3.setHome();
			RequestSender.getInstance().requestHouseType(0);
		}
	}

	// SELF: the logged-in player
	private static void readSelf(DataInputStream in) throws IOException {
		// Wire order: id, name, money, gold, a second amount, experience, the created byte, parts,
		// then stats.
		Actor p = GameMidlet.player;
		p.id = in.readInt();
		p.setLabel(in.readUTF());
		p.setMoney(in.readInt());
		p.setGold(in.readInt());
		// Farm messages 60 and 75 overwrite this same slot with the farm account balance.
		p.values[1] = in.readInt();
		p.setExperience(in.readInt());
		// 0: no character yet (CityScene.onEnter shows the character creation)
		p.created = in.readByte();
		readParts(p, in);
		SocialScreen.updateGender(p); // the gender, from the hair
		GameMidlet.stats = readStats(in);
	}

	// PLAYERS: the others in a map
	public static Vector readPlayers(DataPacket packet) throws IOException {
		Vector players = new Vector();
		// The count is a byte, so one message carries at most 127 players.
		for (int n = packet.getInput().readByte(); n > 0; n--) {
			players.addElement(readPlayer(packet.getInput()));
		}
		return players;
	}

	/**
	 * A map player: id, name, money, parts, then position and facing.
	 */
	private static Actor readPlayer(DataInputStream in) throws IOException {
		Actor a = new Actor();
		a.id = in.readInt();
		a.setLabel(in.readUTF());
		a.setMoney(in.readInt());
		readParts(a, in);
		a.x = in.readShort();
		a.y = in.readShort();
		a.initialDir = in.readByte();
		return a;
	}

	/**
	 * A friend entry has no position. It carries level, progress and a hidden flag before the
	 * parts.
	 */
	private static Actor readFriend(DataInputStream in) throws IOException {
		Actor a = new Actor();
		a.id = in.readInt();
		a.setLabel(in.readUTF());
		a.playerLevel = in.readByte();
		a.progress = in.readByte();
		a.hidden = in.readBoolean();
		readParts(a, in);
		return a;
	}

	private static void readParts(Actor a, DataInputStream in) throws IOException {
		// The whole item list is replaced, so parts from an earlier read do not add up.
		a.items = new Vector();
		for (int n = in.readByte(); n > 0; n--) {
			a.addItem(new Item2(in.readShort()));
		}
	}

	/**
	 * Seven bytes in a fixed order; the level comes last.
	 */
	private static PlayerStats readStats(DataInputStream in) throws IOException {
		PlayerStats stats = new PlayerStats();
		stats.strength = in.readByte();
		stats.agility = in.readByte();
		stats.aggression = in.readByte();
		stats.charm = in.readByte();
		stats.wisdom = in.readByte();
		stats.hunger = in.readByte();
		stats.level = in.readByte();
		return stats;
	}
}
