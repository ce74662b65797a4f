package stubs;

import static stubs.Protocol.*;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import stubs.GameServer.Account;

/**
 * Part of the plain stand-in for the game's server: one client connection (its own thread). Does the key
 * handshake and the XOR framing as the client code does, keeps the current service, and answers the global,
 * map, social and item messages; the farm, house and table messages go to Farm and Tables.
 */
final class Session implements Runnable {
	static final int PRICE_XU = 200, PRICE_LUONG = 2, FOOD_XU = 50;
	/** The wheel ticket (item 42 of /data.av, category 99) and the items the wheel gives. */
	static final Short TICKET = 42;
	static final short[] WHEEL_ITEMS = {1, 2, 19, 21, 34, 35, 36, 37, 38, 39, 42};
	static final int SELLER = 2000000001;

	final Socket socket;
	final int no;
	private DataInputStream in;
	private DataOutputStream out;
	private byte[] key;
	private int readPos, writePos;

	int service = -1;
	Account acc;
	int map = -1, zone = -1, x, y, dir;
	int gameType = -1, room = -1, table = -1;
	boolean cardsEnded; // a Tien len game ended at this player's table (the client's firstRound is false from then on)

	Session(Socket socket, int no) {
		this.socket = socket;
		this.no = no;
	}

	public void run() {
		GameServer.log("#" + no + " connected from " + socket.getRemoteSocketAddress());
		try {
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			handshake();
			synchronized (GameServer.LOCK) {
				GameServer.sessions.add(this);
			}
			while (true) {
				byte type = decode(in.readByte());
				int len = (decode(in.readByte()) & 255) << 8 | decode(in.readByte()) & 255;
				byte[] data = new byte[len];
				in.readFully(data);
				for (int i = 0; i < len; i++) data[i] = decode(data[i]);
				synchronized (GameServer.LOCK) {
					try {
						handle(type, new DataInputStream(new ByteArrayInputStream(data)));
					} catch (EOFException e) {
						log("<- " + type + " payload too short (" + len + " bytes)");
					}
				}
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			synchronized (GameServer.LOCK) {
				leaveAll();
				GameServer.sessions.remove(this);
				GameServer.accounts.removeIf(a -> a.pass == null && a.reservedBy == this); // a register never logged in
			}
			try { socket.close(); } catch (IOException e) { }
			log("disconnected" + (acc != null ? " (" + acc.user + ")" : ""));
		}
	}

	/** Client sends -27 in clear; the server answers -27 {n, s} in clear, s[i] = K[i] ^ K[i-1]. */
	private void handshake() throws IOException {
		byte type = in.readByte();
		in.readFully(new byte[in.readUnsignedShort()]);
		if (type != KEY) throw new IOException("expected -27 first, got " + type);
		log("<- -27 key request");
		byte[] k = new byte[4 + GameServer.random.nextInt(12)];
		GameServer.random.nextBytes(k);
		synchronized (this) {
			out.writeByte(KEY);
			out.writeShort(1 + k.length);
			out.writeByte(k.length);
			for (int i = 0; i < k.length; i++) out.writeByte(i == 0 ? k[0] : k[i] ^ k[i - 1]);
			out.flush();
			key = k;
		}
		log("-> -27 key, " + k.length + " bytes");
	}

	private byte decode(byte b) {
		if (key == null) return b;
		b ^= key[readPos++];
		readPos %= key.length;
		return b;
	}

	private byte encode(int b) {
		b ^= key[writePos++];
		writePos %= key.length;
		return (byte) b;
	}

	void send(Msg m) {
		byte[] data = m.bytes();
		try {
			synchronized (this) {
				if (key == null) return;
				out.writeByte(encode(m.type));
				out.writeByte(encode(data.length >> 8));
				out.writeByte(encode(data.length));
				for (byte b : data) out.writeByte(encode(b));
				out.flush();
			}
			log("-> " + m.type + " " + m.note);
		} catch (IOException e) {
			log("-> " + m.type + " not sent: " + e.getMessage());
		}
	}

	void log(String line) {
		GameServer.log("#" + no + (acc != null ? " " + acc.user : "") + " " + line);
	}

	void notice(String text) {
		send(new Msg(NOTICE, "notice: " + text).u(text));
	}

	/** Sends to everyone in this session's map and zone (outside a map: to itself only); the farm's sessions get the farm's own id. */
	void toZone(Msg m, Msg farmMsg, boolean self) {
		if (map < 0) { if (self) send(m); return; }
		for (Session s : GameServer.zone(map, zone))
			if (s != this || self) s.send(s.service == S_FARM && farmMsg != null ? farmMsg : m);
	}

	private void handle(byte t, DataInputStream d) throws IOException {
		switch (t) {
		case SESSION_KEY: log("<- -3 session key " + d.readInt()); return;
		case CLIENT_INFO: log("<- -2 client info (connected)"); return;
		case LOGIN: login(d.readUTF(), d.readUTF(), d.readUTF()); return;
		case REGISTER: register(d.readUTF()); return;
		case REQUEST: request(d.readByte(), d.readUTF()); return;
		}
		if (acc == null) {
			log("<- " + t + " ignored: not logged in");
			return;
		}
		if (global(t, d) || mapMessage(t, d) || items(t, d)) return;
		if (service == S_FARM && Farm.farm(this, t, d)) return;
		if (service == S_HOUSE && Farm.house(this, t, d)) return;
		if (service == S_TABLES && Tables.handle(this, t, d)) return;
		log("<- " + t + " unknown in service " + service + " (" + d.available() + " bytes)");
	}

	// ---- login, register, service --------------------------------------------------------------

	private void login(String user, String pass, String version) {
		log("<- -4 LOGIN user=" + user + " version=" + version);
		Account a = GameServer.account(user);
		String error = null;
		if (a == null) error = "Tài khoản không tồn tại.";
		else if (a.pass == null && a.reservedBy == this) { a.pass = pass; a.reservedBy = null; }
		else if (a.pass == null || !a.pass.equals(pass)) error = "Sai mật khẩu.";
		else if (GameServer.online(a.id) != null && GameServer.online(a.id) != this) error = "Tài khoản đang đăng nhập ở nơi khác.";
		if (error != null) {
			send(new Msg(LOGIN, "login refused: " + error).b(1).u(error));
			return;
		}
		if (acc != null) leaveAll();
		acc = a;
		service = S_CITY;
		sendSelf("login ok");
	}

	void sendSelf(String note) {
		send(new Msg(LOGIN, note + " id=" + acc.id + " xu=" + acc.xu + " created=" + acc.created).b(0).self(acc));
	}

	private void register(String user) {
		log("<- -5 REGISTER user=" + user);
		if (user.length() < 3 || user.length() > 20 || GameServer.account(user) != null) {
			String text = GameServer.account(user) != null ? "Tên tài khoản đã có người dùng." : "Tên tài khoản phải dài 3 đến 20 ký tự.";
			send(new Msg(REGISTER, "register refused").b(1).u(text));
			return;
		}
		if (GameServer.nextId > 127) {
			send(new Msg(REGISTER, "register refused: full").b(1).u("Máy chủ đã đủ tài khoản."));
			return;
		}
		Account a = new Account();
		a.id = GameServer.nextId++;
		a.user = user;
		a.reservedBy = this;
		GameServer.accounts.add(a);
		send(new Msg(REGISTER, "register ok id=" + a.id + " (password set by the first login)").b(0).u("Đăng ký thành công."));
	}

	private void request(byte kind, String text) {
		log("<- -6 REQUEST kind=" + kind + " text=" + text);
		if (kind == 5) notice("Máy chủ thử không có số hỗ trợ.");
		else if (kind == 4) {
			boolean known = GameServer.account(text) != null;
			send(new Msg(REQUEST, "forgot password, account " + (known ? "known" : "unknown")).b(4)
					.u(known ? "Máy chủ thử không gửi mật khẩu của tài khoản " + text + "." : "Tài khoản " + text + " không tồn tại."));
		}
		else if (acc != null) send(new Msg(REQUEST, "info").b(kind).u("Tài khoản " + acc.user + ": cấp " + acc.level()
				+ ", " + acc.xu + " xu, " + acc.luong + " lượng, nông trại " + acc.farmXu + " xu."));
		else notice("Bạn chưa đăng nhập.");
	}

	private void switchService(int s) {
		log("<- -1 SERVICE " + s);
		if (s != S_TABLES) Tables.leave(this);
		leaveZone();
		service = s;
		send(new Msg(SERVICE, "service " + s).b(s));
		if (s == S_FARM) Farm.enter(this);
	}

	void leaveAll() {
		Tables.leave(this);
		leaveZone();
	}

	// ---- global messages ------------------------------------------------------------------------

	private boolean global(byte t, DataInputStream d) throws IOException {
		switch (t) {
		case SERVICE: switchService(d.readByte()); return true;
		case CHAR_CREATE: {
			List<Short> parts = new ArrayList<>();
			for (int n = d.readByte(), i = 0; i < n; i++) parts.add(d.readShort());
			log("<- -53 CHAR_CREATE parts=" + parts);
			acc.parts = parts;
			acc.created = true;
			sendSelf("character created");
			return true;
		}
		case PLAYER_INFO: {
			int id = d.readInt();
			log("<- -28 PLAYER_INFO " + id);
			sendInfo(GameServer.account(id));
			return true;
		}
		case STATS: log("<- -40 STATS"); sendInfo(acc); return true;
		case PASSWORD: {
			String current = d.readUTF(), pass = d.readUTF();
			log("<- -39 PASSWORD");
			if (!current.equals(acc.pass)) notice("Mật khẩu hiện tại không đúng.");
			else { acc.pass = pass; notice("Đã đổi mật khẩu."); }
			return true;
		}
		case FRIEND_LIST: friendList(d.readByte(), d.readShort()); return true;
		case TOP: log("<- -41 TOP"); friendList((byte) 2, (short) 0); return true;
		case FRIEND_ADD: {
			int id = d.readInt();
			log("<- -22 FRIEND_ADD " + id);
			Account b = GameServer.account(id);
			Session s = GameServer.online(id);
			if (b == null || acc.friends.contains(id)) notice(b == null ? "Không tìm thấy người này." : "Người này đã là bạn của bạn.");
			else if (s == null) notice("Người này không trực tuyến.");
			else {
				if (!b.askedBy.contains(acc.id)) b.askedBy.add(acc.id);
				s.send(new Msg(FRIEND_ADD, "friend request from " + acc.user).friend(acc));
			}
			return true;
		}
		case FRIEND_ANSWER: {
			int id = d.readInt();
			boolean yes = d.readBoolean();
			log("<- -23 FRIEND_ANSWER " + id + " accept=" + yes);
			Account b = GameServer.account(id);
			if (b == null || !acc.askedBy.remove(Integer.valueOf(id))) { notice("Lời mời kết bạn không còn."); return true; }
			if (yes && !acc.friends.contains(id)) { acc.friends.add(id); b.friends.add(acc.id); }
			Session s = GameServer.online(id);
			if (s != null) s.send(new Msg(FRIEND_ANSWER, "friend reply from " + acc.user + " " + yes).friend(acc).z(yes));
			return true;
		}
		case FRIEND_REMOVE: {
			Integer id = d.readInt();
			log("<- -26 FRIEND_REMOVE " + id);
			acc.friends.remove(id);
			Account b = GameServer.account(id);
			if (b != null) b.friends.remove(Integer.valueOf(acc.id));
			return true;
		}
		case ACHIEVE: {
			Account b = GameServer.account(d.readInt());
			log("<- -29 ACHIEVE " + (b == null ? "?" : b.user) + " kind=" + d.readByte());
			notice(b == null ? "Không tìm thấy người này." : b.user + ": cấp " + b.level() + " (" + b.exp + " xp), " + b.xu + " xu, "
					+ b.friends.size() + " bạn.");
			return true;
		}
		case PRIVATE_CHAT: {
			int id = d.readInt();
			String text = d.readUTF();
			log("<- -18 PRIVATE_CHAT to " + id + ": " + text);
			Session s = GameServer.online(id);
			if (s == null) notice("Người này không trực tuyến.");
			else s.send(new Msg(PRIVATE_CHAT, "private chat from " + acc.user + ": " + text).i(acc.id).u(acc.user).u(text));
			return true;
		}
		case TOPUP_OPTIONS: log("<- -47 TOPUP_OPTIONS"); feature(2); return true;
		case CARD_TOPUP:
			log("<- -48 CARD_TOPUP info=" + d.readUTF() + " serial=" + d.readUTF() + " pin=(hidden)");
			notice("Máy chủ thử không nhận nạp tiền (thẻ cào, SMS): tài khoản không được cộng tiền.");
			return true;
		case MENU: {
			int action = d.readInt(), type = d.readByte(), value = d.readInt();
			log("<- -50 MENU answer action=" + action + " type=" + type + " value=" + value);
			if (action == FEATURE) feature(value); else notice("Máy chủ thử không có mục này.");
			return true;
		}
		case FEATURE: feature(d.readByte()); return true;
		case SLOT: log("<- -52 SLOT " + d.readByte()); notice("Máy chủ thử không có dữ liệu này."); return true;
		case DATA_ID: log("<- -14 data " + d.readShort()); notice("Dữ liệu đã mới nhất."); return true;
		case DATA_LIST: case DATA: case DATA_ALL: case DATA_HOUSE:
			log("<- " + t + " data request");
			notice("Dữ liệu đã mới nhất.");
			return true;
		}
		return false;
	}

	/** -51 kind (or its entry in the events menu): 1 the events menu (-50), 2 the top-up options (-47; at the farm gate the
	 *  client shows the transfer between the accounts), 3 the lucky wheel (-31). A top-up is never credited. */
	private void feature(int kind) {
		log("<- -51 FEATURE " + kind);
		if (kind == 1) send(new Msg(MENU, "events menu").i(FEATURE).u("Sự kiện").b(2).u("Nạp tiền").b(0).i(2).u("Vòng quay may mắn").b(0).i(3));
		else if (kind == 2) send(new Msg(TOPUP_OPTIONS, "top-up options (never credited)").b(2).u("Nạp thẻ cào").u("napthe:Nạp thẻ cào")
				.u("").u("Nạp qua SMS").u("AV NAP ").u("0000"));
		else if (kind != 3) notice("Máy chủ thử không có mục này.");
		else if (!acc.chest.contains(TICKET) && !acc.parts.contains(TICKET)) notice("Bạn không có vé quay số.");
		else send(new Msg(SHOP, "lucky wheel list").b(99).u("Vòng quay may mắn").s(1).s(TICKET));
	}

	private void sendInfo(Account a) {
		if (a == null) send(new Msg(PLAYER_INFO, "player info: none").i(-1).raw(new byte[7]));
		else send(new Msg(PLAYER_INFO, "player info " + a.user).i(a.id).raw(a.stats).b(a.level()));
	}

	/** kind 0: own friends; 1: everyone by xu ("Top đại gia"); 2: everyone by level ("Top cao thủ"); pages of 10 (past the
	 *  end: the last page, with its number). */
	private void friendList(byte kind, short page) {
		log("<- -25 FRIEND_LIST kind=" + kind + " page=" + page);
		List<Account> list = new ArrayList<>();
		if (kind == 0) {
			for (int id : acc.friends) if (GameServer.account(id) != null) list.add(GameServer.account(id));
		} else {
			list.addAll(GameServer.accounts);
			list.removeIf(a -> a.pass == null);
			list.sort((a, b) -> kind == 2 ? b.exp - a.exp : b.xu - a.xu);
			page = (short) Math.max(0, Math.min(page, (list.size() - 1) / 10));
			list = list.subList(Math.min(list.size(), page * 10), Math.min(list.size(), page * 10 + 10));
		}
		Msg m = new Msg(FRIEND_LIST, "list kind=" + kind + " page=" + page + " n=" + list.size()).b(kind).s(page).s(list.size());
		for (Account a : list) m.friend(a);
		send(m);
	}

	// ---- maps -------------------------------------------------------------------------------------

	private boolean mapMessage(byte t, DataInputStream d) throws IOException {
		switch (t) {
		case JOIN_MAP: joinMap(d.readByte(), d.readByte()); return true;
		case MOVE: {
			x = d.readShort();
			y = d.readShort();
			dir = d.readByte();
			log("<- -10 MOVE " + x + "," + y + " dir=" + dir + " map=" + map + "/" + zone);
			if (map < 0) return true;
			acc.positions.put(map, new int[] {x, y, dir});
			Msg m = new Msg(MOVE, acc.user + " moves to " + x + "," + y).i(acc.id).s(x).s(y).b(dir);
			toZone(m, new Msg(F_MOVE, acc.user + " moves (farm)").i(acc.id).s(x).s(y).b(dir), false);
			return true;
		}
		case CHAT: {
			String text = d.readUTF();
			log("<- -12 CHAT " + text);
			if (map >= 0) toZone(new Msg(CHAT, acc.user + " says: " + text).i(acc.id).u(text),
					new Msg(F_CHAT, acc.user + " says (farm): " + text).i(acc.id).u(text), true);
			return true;
		}
		case ZONES: {
			int m = d.readByte();
			log("<- -13 ZONES map=" + m);
			Msg r = new Msg(ZONES, "zones of map " + m).b(m).b(GameServer.ZONES);
			for (int z = 0; z < GameServer.ZONES; z++) r.b(GameServer.zone(m, z).size());
			send(r);
			return true;
		}
		case EMOTE_IN: {
			int mode = d.readInt();
			log("<- 57 EMOTE " + mode);
			toZone(new Msg(EMOTE, acc.user + " emote " + mode).i(acc.id).b(mode), null, false);
			return true;
		}
		case ACT: act(d.readInt(), d.readShort()); return true;
		case GIFT: {
			int target = d.readInt();
			short item = d.readShort();
			int currency = d.readByte();
			log("<- -20 GIFT to " + target + " item=" + item + " currency=" + currency);
			gift(target, item, currency);
			return true;
		}
		case INVITE: {
			int kind = d.readByte(), id = d.readInt();
			log("<- -21 INVITE kind=" + kind + " player=" + id);
			Session s = GameServer.online(id);
			if (kind == 1) {
				send(new Msg(INVITE, "go to the house of " + id).b(1).i(id));
				if (s != null) s.notice(acc.user + " đã nhận lời mời về nhà.");
			} else if (s == null) notice("Người này không trực tuyến.");
			else s.send(new Msg(INVITE, "invited home by " + acc.user).b(0).i(acc.id));
			return true;
		}
		}
		return false;
	}

	void joinMap(int m, int z) {
		log("<- -7 JOIN_MAP map=" + m + " zone=" + z);
		// the farm's clients send no moves: each stands where its client puts it (back from a farm, or off the bus)
		if (service == S_FARM)
			acc.positions.put(m, map != m ? Farm.OFF_THE_BUS : Farm.standing.get(this) == acc ? Farm.BY_THE_DOOR : Farm.BY_FRIENDS_DOOR);
		leaveZone();
		if (z < 0) {
			for (z = 0; z < GameServer.ZONES - 1 && GameServer.zone(m, z).size() >= GameServer.ZONE_SIZE; z++) { }
		}
		List<Session> others = GameServer.zone(m, z);
		if (z >= GameServer.ZONES || others.size() >= GameServer.ZONE_SIZE) {
			send(new Msg(JOIN_MAP, "map " + m + " zone full").b(m).b(-1).s(0).s(0).b(0));
			return;
		}
		enter(m, z, others, new Msg(JOIN_MAP, "joined map " + m + " zone " + z + " with " + others.size() + " others").b(m).b(z));
		if (service == S_FARM) for (Session s : others) s.send(new Msg(F_MOVE, acc.user + " stands at " + x + "," + y).i(acc.id).s(x).s(y).b(dir));
	}

	/** Puts the session into map m, zone z: sends reply (plus x, y, PLAYERS) and tells the others. */
	void enter(int m, int z, List<Session> others, Msg reply) {
		int[] p = acc.positions.get(m);
		x = p != null ? p[0] : 0;
		y = p != null ? p[1] : 0;
		dir = p != null ? p[2] : 0;
		map = m;
		zone = z;
		if (m < 1000) reply.s(x).s(y);
		send(reply.players(others, m));
		for (Session s : others) s.send(new Msg(PLAYER_JOINED, acc.user + " joined " + m + "/" + z).player(this));
	}

	void leaveZone() {
		if (map < 0) return;
		int m = map, z = zone;
		map = zone = -1;
		for (Session s : GameServer.zone(m, z)) s.send(new Msg(PLAYER_LEFT, acc.user + " left " + m + "/" + z).i(acc.id));
	}

	private void act(int target, short action) {
		log("<- -19 ACT to " + target + " action=" + action);
		Session s = GameServer.online(target);
		if (s == null || s.map != map || s.zone != zone || map < 0) {
			send(new Msg(ACT, "act refused").i(acc.id).i(target).s(-1).u("Người này không ở đây."));
			return;
		}
		if (action == 100 || action == 101) {
			if (action == 100) acc.stats[2] = (byte) Math.min(100, acc.stats[2] + 5);
			toZone(new Msg(ACT, acc.user + (action == 100 ? " hits " : " kisses ") + s.acc.user).i(acc.id).i(target).s(action).u(""), null, true);
		} else gift(target, action, 1);
	}

	/** The sender pays; the target (a player, or the sender when buying from a seller) gets the part. */
	private void gift(int target, short item, int currency) {
		Session s = GameServer.online(target);
		int price = currency == 2 ? PRICE_LUONG : PRICE_XU;
		if (!acc.pay(currency, price)) {
			send(new Msg(GIFT, "gift refused: money").i(acc.id).i(target).s(-1).u("Bạn không đủ tiền.").i(acc.money(currency)).b(currency));
			return;
		}
		Account to = s != null ? s.acc : acc;
		to.parts.add(item);
		Msg m = new Msg(GIFT, acc.user + " gives item " + item + " to " + to.user + ", paid " + price).i(acc.id).i(target).s(item)
				.u("").i(acc.money(currency)).b(currency);
		toZone(m, null, true);
	}

	// ---- items ------------------------------------------------------------------------------------

	private boolean items(byte t, DataInputStream d) throws IOException {
		switch (t) {
		case CHEST: log("<- -34 CHEST"); sendChest(); return true;
		case USE_ITEM: {
			Short id = d.readShort();
			int mode = d.readByte();
			log("<- -35 USE_ITEM " + id + " mode=" + mode);
			if (!(mode == 1 ? acc.chest : acc.parts).remove(id)) { notice("Không có vật phẩm này."); return true; }
			if (mode == 1) acc.wear(id); else acc.chest.add(id);
			toZone(new Msg(USE_ITEM, acc.user + (mode == 1 ? " wears " : " stores ") + id).i(acc.id).s(id), null, true);
			return true;
		}
		case REMOVE_PART: {
			Short id = d.readShort();
			log("<- -36 REMOVE_PART " + id + " " + d.readByte());
			if (acc.parts.remove(id)) toZone(new Msg(REMOVE_PART, acc.user + " drops " + id).i(acc.id).s(id), null, false);
			return true;
		}
		case DROP_CHEST: {
			Short id = d.readShort();
			log("<- -38 DROP_CHEST " + id + " " + d.readByte());
			acc.chest.remove(id);
			sendChest();
			return true;
		}
		case BUY: {
			short id = d.readShort();
			int currency = d.readByte();
			log("<- -24 BUY part=" + id + " currency=" + currency);
			if (!acc.pay(currency, currency == 2 ? PRICE_LUONG : PRICE_XU)) {
				send(new Msg(BUY, "buy refused: money").s(-1).i(acc.money(currency)).b(currency));
				return true;
			}
			acc.wear(id);
			send(new Msg(BUY, "bought part " + id + ", balance " + acc.money(currency)).s(id).i(acc.money(currency)).b(currency));
			toZone(new Msg(USE_ITEM, acc.user + " wears " + id).i(acc.id).s(id), null, false);
			return true;
		}
		case FOOD_BUY: {
			short id = d.readShort();
			log("<- -30 FOOD_BUY " + id);
			if (!acc.pay(1, FOOD_XU)) {
				send(new Msg(FOOD_BUY, "food refused: money").s(-1).i(acc.xu));
				return true;
			}
			acc.stats[5] = (byte) Math.min(100, acc.stats[5] + 20);
			send(new Msg(FOOD_BUY, "food " + id + " bought, xu " + acc.xu).s(id).i(acc.xu));
			sendInfo(acc);
			return true;
		}
		case NPC_TRADE:
			log("<- -33 NPC_TRADE " + d.readInt());
			send(new Msg(FOOD_SHOP, "food shop").u("Quán ăn").b(1));
			return true;
		case SPIN: spin(d.readShort(), d.readShort()); return true;
		}
		return false;
	}

	private void sendChest() {
		Msg m = new Msg(CHEST, "chest " + acc.chest).s(acc.chest.size());
		for (short id : acc.chest) m.s(id);
		send(m);
	}

	/** The lucky wheel: the ticket (from the chest or worn) is used up; 3 random rewards (items go to the chest). */
	private void spin(Short ticket, short angle) {
		log("<- -42 SPIN ticket=" + ticket + " angle=" + angle);
		if (!acc.chest.remove(ticket) && !acc.parts.remove(ticket)) {
			notice("Bạn không có vé quay số này.");
			return;
		}
		int n = 3; // the wheel shows three rewards, and closes once the three are shown (A LuckyWheelScreen, B PopupPanel)
		Msg m = new Msg(SPIN, "").i(acc.id).s(0).b(n);
		StringBuilder note = new StringBuilder(acc.user + " spins:");
		for (int i = 0; i < n; i++) {
			int type = 1 + GameServer.random.nextInt(4);
			int value = type == 1 ? WHEEL_ITEMS[GameServer.random.nextInt(WHEEL_ITEMS.length)] : type == 2 ? 100 * (1 + GameServer.random.nextInt(10))
					: type == 3 ? 10 * (1 + GameServer.random.nextInt(5)) : 1 + GameServer.random.nextInt(3);
			if (type == 1) acc.chest.add((short) value); else if (type == 2) acc.xu += value; else if (type == 3) acc.exp += value; else acc.luong += value;
			m.b(type).i(value);
			note.append(' ').append(value).append(type == 1 ? " (item, to the chest)" : type == 2 ? " xu" : type == 3 ? " xp" : " lượng");
		}
		toZone(new Msg(SPIN, note.toString()).raw(m.bytes()), null, true);
	}
}
