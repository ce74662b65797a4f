package stubs;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.sun.net.httpserver.HttpServer;

/**
 * A plain stand-in for the game's server, which can't be had. It speaks the game's socket protocol
 * (Protocol.java) on a local port, keeps its state in memory (accounts, money, parts, chest, friends,
 * positions per map and zone, farms, houses, tables) and answers from it. It never credits a top-up.
 * Start: java -cp target/test-classes stubs.GameServer [port [listPort [port2 ...]]]   (default 19128)
 * With listPort it also serves the server list over HTTP on 127.0.0.1:listPort (the suite attribute Avatar-List, the
 * login's "Cập nhật") in the form A's LoadAvatarListAction reads: "*", the city, then "name:127.0.0.1:port\r\n" for
 * itself ("Máy chủ 1") and for each port2 ("Máy chủ 2", ...: a stand-in started there with that port).
 */
public final class GameServer {
	static final Object LOCK = new Object();
	static final List<Account> accounts = new ArrayList<>();
	static final List<Session> sessions = new ArrayList<>();
	static final Random random = new Random();
	static final int ZONES = 5, ZONE_SIZE = 20;
	static int nextId = 1;
	/** The free parts (hair, eyes, face, shirt, pants) a new account wears: program B has no character creation. */
	static final Short[] FREE_PARTS = {0, 4, 14, 55, 54};
	/** Each item's slot type, from the item database (entry "item" of /data.av, layout in game/Player.java; on the class
	 *  path with the program, else the checkout's file): a part put on sends the worn part of its slot to the chest. */
	static final Map<Short, Byte> SLOTS = new HashMap<>();

	static {
		InputStream pack = GameServer.class.getResourceAsStream("/data.av");
		try (DataInputStream in = new DataInputStream(pack != null ? pack : new FileInputStream("src/main/resources/data.av"))) {
			while (!in.readUTF().equals("item")) in.skipBytes(in.readInt());
			in.skipBytes(6);
			in.skipBytes(in.readShort() * 8);
			in.skipBytes(in.readByte());
			in.skipBytes(in.readByte());
			for (int n = in.readShort(); n > 0; n--) {
				SLOTS.put(in.readShort(), in.readByte());
				in.skipBytes(11);
				in.readUTF();
				in.skipBytes(3);
				int frames = in.readByte();
				if (frames > 0) in.skipBytes(1 + frames * 6);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 19128;
		ServerSocket server = new ServerSocket(port);
		log("stand-in game server listening on port " + port);
		if (args.length > 1) {
			StringBuilder list = new StringBuilder("*Avatar\nMáy chủ 1:127.0.0.1:" + port + "\r\n");
			for (int i = 2; i < args.length; i++) list.append("Máy chủ " + i + ":127.0.0.1:" + args[i] + "\r\n");
			byte[] body = list.toString().getBytes("UTF-8");
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
			http.createContext("/", x -> {
				log("HTTP " + x.getRequestMethod() + " " + x.getRequestURI() + ": the server list, " + (args.length - 1) + " servers");
				x.sendResponseHeaders(200, body.length);
				x.getResponseBody().write(body);
				x.close();
			});
			http.start();
			log("server list on http://127.0.0.1:" + args[1] + "/");
		}
		for (int n = 1;; n++) {
			Socket socket = server.accept();
			new Thread(new Session(socket, n), "client-" + n).start();
		}
	}

	static synchronized void log(String line) {
		System.out.println(line);
	}

	static Account account(String user) {
		for (Account a : accounts) if (a.user.equals(user)) return a;
		return null;
	}

	static Account account(int id) {
		for (Account a : accounts) if (a.id == id) return a;
		return null;
	}

	/** The session logged in with this account, or null. */
	static Session online(int id) {
		for (Session s : sessions) if (s.acc != null && s.acc.id == id) return s;
		return null;
	}

	/** Sessions in one map and zone (houses are map 1000 + owner id, zone 0). */
	static List<Session> zone(int map, int zone) {
		List<Session> list = new ArrayList<>();
		for (Session s : sessions) if (s.acc != null && s.map == map && s.zone == zone) list.add(s);
		return list;
	}

	/** An account. Ids stay within 1..127: the house messages carry a player id in one byte. */
	static final class Account {
		int id;
		String user, pass; // pass null: name reserved by a register, set by its first login
		Session reservedBy;
		int xu = 5000, luong = 20, farmXu = 1000, exp;
		boolean created;
		List<Short> parts = new ArrayList<>(Arrays.asList(FREE_PARTS)), chest = new ArrayList<>(Arrays.asList(Session.TICKET, Session.TICKET)); // two wheel tickets
		byte[] stats = {50, 50, 0, 50, 50, 80}; // strength, agility, aggression, charm, wisdom, hunger
		List<Integer> friends = new ArrayList<>(), askedBy = new ArrayList<>();
		Map<Integer, int[]> positions = new HashMap<>(); // map -> x, y, dir
		Farm.Land farm;
		byte houseType = 1, houseWidth = 10; // type 1..3: the part of the house area (Farm.HOUSES)
		byte[] houseTiles;
		List<short[]> furniture = new ArrayList<>(); // id, col, row

		/** As the programs count it (A Actor.setExperience): level n takes n * 100 more points. */
		int level() {
			int level = 1;
			for (int e = exp; e >= level * 100; e -= level++ * 100) { }
			return level;
		}

		int money(int currency) {
			return currency == 2 ? luong : xu;
		}

		/** Puts a part on; the part worn in its slot goes to the chest. */
		void wear(Short id) {
			parts.removeIf(p -> SLOTS.get(p).equals(SLOTS.get(id)) && chest.add(p));
			parts.add(id);
		}

		/** Debits price in the currency (1 xu, 2 luong); false when there is not enough. */
		boolean pay(int currency, int price) {
			if (money(currency) < price) return false;
			if (currency == 2) luong -= price; else xu -= price;
			return true;
		}
	}
}
