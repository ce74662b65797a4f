package stubs;

import static stubs.Protocol.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import stubs.GameServer.Account;

/**
 * Part of the plain stand-in for the game's server: the farm (service 10) and the house (service 11).
 * Crops grow with the clock; animals give produce with the clock; money moves between the accounts.
 */
final class Farm {
	/** Crops, by id = index (the clients look crops up by index): name, harvest, minutes to grow, price xu, luong, sell price, minutes ripe. */
	static final Object[][] CROPS = {{0, "Cà rốt", 10, 2, 10, 1, 3, 60}, {1, "Bắp cải", 10, 5, 20, 1, 5, 60},
			{2, "Cà chua", 12, 10, 30, 1, 6, 120}, {3, "Lúa", 15, 30, 40, 2, 8, 240}};
	/** Crop frames 0..7 (stages 0..5, withered, icon) on image 0, as in /data.av "item" (tools/make_resources.py). */
	static final int[] CROP_W = {6, 8, 10, 14, 16, 18, 16, 16}, CROP_H = {4, 7, 10, 13, 16, 20, 8, 16};
	/** Supplies: id, price xu, price luong (101 manure, 102 bugs, 103 weeds, 104 tonic, 105/106 medicine, 107..110 feed). */
	static final int[][] SUPPLIES = {{101, 20, 1}, {102, 15, 1}, {103, 15, 1}, {104, 30, 1}, {105, 30, 1}, {106, 30, 1},
			{107, 10, 1}, {108, 10, 1}, {109, 10, 1}, {110, 10, 1}};
	/** Animals: kind, name, produce, price xu, luong, minutes (to grow, per produce), produce amount, produce sell price. */
	static final Object[][] ANIMALS = {{50, "Gà", "Trứng gà", 200, 2, 10, 3, 15}, {51, "Bò", "Sữa bò", 500, 5, 20, 5, 25},
			{52, "Heo", "", 400, 4, 30, 0, 0}, {53, "Chó", "", 300, 3, 0, 0, 0}};
	static final int LAND_XU = 500, LAND_LUONG = 5;
	/** The farm each player stands on: the last one sent to it (61). Land is sold for one's own farm only. */
	static final Map<Session, Account> standing = new WeakHashMap<>();
	static final String OWN_LAND = "Chỉ mở thêm được đất ở nông trại của mình.";
	/** Where the clients put their own player on entering the farm gate (map 25; A LevelMap.loadLevel, B GameMap.loadLevel):
	 * off the bus beside the bus stop, back from one's farm beside its door, back from a friend's beside the friends' door.
	 * They send no moves in the farm service. */
	static final int[] OFF_THE_BUS = {72, 140, 0}, BY_THE_DOOR = {120, 37, 0}, BY_FRIENDS_DOOR = {336, 37, 0};
	/** Houses, by type 1..3 = the part of the house area (its door leads there; level 68 + type). */
	static final String[] HOUSES = {"Nhà tranh", "Nhà gỗ", "Nhà gạch"};
	static final int[] HOUSE_XU = {0, 2000, 5000};
	/** House tiles as /map/object lists them (floor, then wall ids); the tile image holds ids 0..61. */
	static final int[] FLOOR = {1, 2, 3, 4, 5, 6, 7, 53, 54, 55, 56, 57, 58, 59, 60, 61}, WALL = {8, 9, 11, 12, 13, 14, 15, 16};
	static final int TILES = 62, TILE_XU = 10, TILE_MAP_ID = 2;
	/** Furniture (items 49..53 of /data.av): price xu, luong. */
	static final int[][] FURNITURE = {{100, 1}, {200, 2}, {500, 5}, {300, 3}, {50, 1}};
	private static byte[] tileImage, cropImage;

	static final class Plot {
		int seed = -1, fertilizer, taken;
		long planted, watered, manured;
		boolean bugs, weeds;
	}

	static final class Animal {
		int kind, health = 100;
		long born, collected, fed;
	}

	/** One account's farm: plots, animals, and stores (seeds, supplies, produce: id -> count). */
	static final class Land {
		List<Plot> plots = new ArrayList<>();
		List<Animal> animals = new ArrayList<>();
		Map<Integer, Integer> seeds = new LinkedHashMap<>(), supplies = new LinkedHashMap<>(), produce = new LinkedHashMap<>();

		Land() {
			for (int i = 0; i < 6; i++) plots.add(new Plot());
			seeds.put(0, 5);
		}
	}

	static Land land(Account a) {
		if (a.farm == null) a.farm = new Land();
		return a.farm;
	}

	static Object[] crop(int id) {
		return id >= 0 && id < CROPS.length ? CROPS[id] : null;
	}

	static Object[] animal(int kind) {
		for (Object[] c : ANIMALS) if ((Integer) c[0] == kind) return c;
		return null;
	}

	/** Adds n to a store; a count that reaches 0 leaves it (the stores hold positive counts only). */
	static void add(Map<Integer, Integer> store, int id, int n) {
		int v = store.getOrDefault(id, 0) + n;
		if (v > 0) store.put(id, v); else store.remove(id);
	}

	/** Pushed after the switch to service 10: versions (51), crop image (54) and frames (55), definitions (56), stores (60). */
	static void enter(Session s) {
		s.send(new Msg(F_VERSIONS, "farm data versions").b(1).s(0).s(1).i(0).i(0));
		byte[] png = cropImage();
		s.send(new Msg(F_IMAGE, "crop image 0, " + png.length + " bytes").s(0).s(1).s(png.length).raw(png));
		Msg f = new Msg(F_FRAMES, "crop frames 0..7").s(8);
		for (int i = 0, x = 0; i < 8; x += CROP_W[i++]) f.s(i).s(0).b(x).b(0).b(CROP_W[i]).b(CROP_H[i]);
		s.send(f);
		Msg d = new Msg(F_DEFS, "farm definitions").s(CROPS.length);
		for (Object[] c : CROPS)
			d.b((Integer) c[0]).u((String) c[1]).b((Integer) c[2]).b(3).s((Integer) c[4]).s((Integer) c[5]).s((Integer) c[3]).s((Integer) c[7]).s(0)
					.s(0).s(1).s(2).s(3).s(4).s(5).s(6).s(7);
		d.s(SUPPLIES.length);
		for (int[] p : SUPPLIES) d.b(p[0]).s(p[1]);
		for (Object[] c : CROPS) d.s((Integer) c[6]);
		for (int[] p : SUPPLIES) d.s(p[2]);
		d.s(ANIMALS.length);
		for (Object[] a : ANIMALS)
			d.b((Integer) a[0]).u((String) a[1]).u((String) a[2]).i((Integer) a[3]).s((Integer) a[4]).s((Integer) a[5]).s((Integer) a[7]);
		s.send(d);
		sendStores(s);
	}

	static void sendStores(Session s) {
		Land l = land(s.acc);
		Msg m = new Msg(F_INVENTORY, "farm stores seeds=" + l.seeds + " supplies=" + l.supplies + " produce=" + l.produce
				+ " farmXu=" + s.acc.farmXu).b(l.seeds.size() + l.supplies.size());
		for (Map.Entry<Integer, Integer> e : l.seeds.entrySet()) m.b(e.getKey()).s(e.getValue());
		for (Map.Entry<Integer, Integer> e : l.supplies.entrySet()) m.b(e.getKey()).s(e.getValue());
		m.b(l.produce.size());
		for (Map.Entry<Integer, Integer> e : l.produce.entrySet()) m.b(e.getKey()).s(e.getValue());
		s.send(m.i(s.acc.farmXu).b(0).b(0));
	}

	static void sendFarm(Session s, Account owner) {
		if (owner == null) {
			s.send(new Msg(F_ENTER, "no such farm").i(-1));
			return;
		}
		standing.put(s, owner);
		Land l = land(owner);
		long now = System.currentTimeMillis();
		Msg m = new Msg(F_ENTER, "farm of " + owner.user + ": " + l.plots.size() + " plots, " + l.animals.size() + " animals")
				.i(owner.id).b(l.plots.size());
		for (Plot p : l.plots) {
			m.b(p.seed);
			if (p.seed != -1) m.s((int) ((now - p.planted) / 60000)).b(p.taken).b(manure(p, now)).z(dry(p, now)).z(p.bugs).z(p.weeds);
		}
		m.b(l.animals.size()); // {kind, int age s, byte index (the animal's id in 65/72/73/74), health, produce, hungry, sick 1, 2}
		for (int i = 0; i < l.animals.size(); i++) {
			Animal a = l.animals.get(i);
			m.b(a.kind).i((int) ((now - a.born) / 1000)).b(i).b(a.health).b(produce(a, now)).z(now - a.fed > 30 * 60000).z(false).z(false);
		}
		s.send(m);
	}

	/** The manure left: one point used up a minute since the crop was planted or last manured. */
	static int manure(Plot p, long now) {
		return Math.max(0, p.fertilizer - (int) ((now - p.manured) / 60000));
	}

	static boolean dry(Plot p, long now) {
		return now - p.watered > 10 * 60000;
	}

	static int produce(Animal a, long now) {
		Object[] k = animal(a.kind);
		return (Integer) k[6] == 0 ? 0 : (int) Math.min(5, (now - a.collected) / ((Integer) k[5] * 60000L));
	}

	/** Debits a farm purchase: xu from the farm account (slot 1), luong (slot 2). */
	static boolean pay(Account a, int currency, int xu, int luong) {
		if (currency == 2) return a.pay(2, luong);
		if (a.farmXu < xu) return false;
		a.farmXu -= xu;
		return true;
	}

	static int balance(Account a, int currency) {
		return currency == 2 ? a.luong : a.farmXu;
	}

	static boolean farm(Session s, byte t, DataInputStream d) throws IOException {
		Account me = s.acc;
		Land mine = land(me);
		long now = System.currentTimeMillis();
		switch (t) {
		case F_ENTER: {
			int owner = d.readInt();
			s.log("<- 61 FARM_ENTER owner=" + owner);
			Account o = GameServer.account(owner);
			sendFarm(s, o != null && (o == me || me.friends.contains(owner)) ? o : null);
			return true;
		}
		case F_PLANT: {
			Account o = GameServer.account(d.readInt());
			int plot = d.readByte(), seed = d.readByte();
			s.log("<- 64 PLANT plot=" + plot + " seed=" + seed);
			if (o != me || plot < 0 || plot >= mine.plots.size()) { s.notice("Không làm được ở đây."); return true; }
			Plot p = mine.plots.get(plot);
			if (seed != -1) {
				if (p.seed != -1 || crop(seed) == null || !mine.seeds.containsKey(seed)) { s.notice("Không trồng được."); return true; }
				add(mine.seeds, seed, -1);
				p.planted = p.watered = p.manured = now;
				p.bugs = GameServer.random.nextInt(5) == 0;
				p.weeds = GameServer.random.nextInt(5) == 0;
			}
			p.seed = seed;
			p.fertilizer = 100; // as both clients show a new crop
			p.taken = 0;
			s.send(new Msg(F_PLANT, seed == -1 ? "plot " + plot + " tilled" : "planted " + seed + " in plot " + plot).i(me.id).b(plot).b(seed));
			return true;
		}
		case F_USE: {
			Account o = GameServer.account(d.readInt());
			int target = d.readByte(), item = d.readByte() & 255;
			s.log("<- 65 USE target=" + target + " item=" + item);
			if (o == null || (o != me && !me.friends.contains(o.id))) return true;
			Land l = land(o);
			int value = -1;
			if (item <= 103) {
				if (target < 0 || target >= l.plots.size()) return true;
				Plot p = l.plots.get(target);
				if (p.seed == -1 && item != 100) { s.notice("Không có cây."); return true; }
				if (item != 100 && !mine.supplies.containsKey(item)) { s.notice("Bạn không có vật phẩm này."); return true; }
				if (item != 100) add(mine.supplies, item, -1);
				if (item == 100) p.watered = now;
				else if (item == 101) {
					value = p.fertilizer = Math.min(100, manure(p, now) + 20);
					p.manured = now;
				}
				else if (item == 102) p.bugs = false;
				else p.weeds = false;
			} else {
				if (target < 0 || target >= l.animals.size()) return true;
				if (!mine.supplies.containsKey(item)) { s.notice("Bạn không có vật phẩm này."); return true; }
				add(mine.supplies, item, -1);
				Animal a = l.animals.get(target);
				if (item == 104) value = a.health = Math.min(100, a.health + 20);
				else a.fed = now;
			}
			Msg m = new Msg(F_USE, "item " + item + " used on " + target).b(target).b(item);
			if (item == 101 || item == 104) m.b(value);
			s.send(m);
			return true;
		}
		case F_HARVEST: {
			Account o = GameServer.account(d.readInt());
			int plot = d.readByte();
			s.log("<- 66 HARVEST plot=" + plot);
			if (o == null || plot < 0 || plot >= land(o).plots.size()) return true;
			Plot p = land(o).plots.get(plot);
			Object[] c = crop(p.seed);
			long age = (now - p.planted) / 60000;
			if (c == null || p.taken == 100 || age < (Integer) c[3]) { s.notice("Cây chưa chín."); return true; }
			if (age - (Integer) c[3] > (Integer) c[7]) { s.notice("Cây đã héo."); return true; }
			if (o != me && p.taken >= 20) { s.notice("Đừng tham lam quá."); return true; }
			// taken: the share of the crop gone (a visitor takes 20, the owner the rest: 100 = harvested, the crop stays till tilled)
			int full = (Integer) c[2] + manure(p, now) / 20, amount = o == me ? full * (100 - p.taken) / 100 : Math.max(1, full / 5);
			add(mine.produce, p.seed, amount);
			p.taken = o == me ? 100 : p.taken + 20;
			s.send(new Msg(F_HARVEST, "harvested " + amount + " from plot " + plot).b(plot).s(amount));
			return true;
		}
		case F_COLLECT: {
			Account o = GameServer.account(d.readInt());
			int i = d.readByte();
			s.log("<- 74 COLLECT animal=" + i);
			if (o == null || i < 0 || i >= land(o).animals.size()) return true;
			Animal a = land(o).animals.get(i);
			int amount = produce(a, now) * (Integer) animal(a.kind)[6];
			if (amount == 0) { s.notice("Chưa có sản phẩm."); return true; }
			if (o != me) amount = 1;
			a.collected = now;
			add(mine.produce, a.kind, amount);
			s.send(new Msg(F_COLLECT, "collected " + amount + " from animal " + i).b(i).s(amount));
			return true;
		}
		case F_LAND_PRICE:
			s.log("<- 69 LAND_PRICE owner=" + d.readInt());
			if (standing.get(s) != me) { s.notice(OWN_LAND); return true; }
			s.send(new Msg(F_LAND_PRICE, "land price").u("Mở thêm ô đất giá " + LAND_XU + " xu hoặc " + LAND_LUONG + " lượng?"));
			return true;
		case F_LAND_BUY: {
			int currency = d.readByte();
			s.log("<- 70 LAND_BUY currency=" + currency);
			if (standing.get(s) != me) { s.notice(OWN_LAND); return true; }
			if (!pay(me, currency, LAND_XU, LAND_LUONG)) { s.notice("Bạn không đủ tiền."); return true; }
			mine.plots.add(new Plot());
			s.send(new Msg(F_LAND_BUY, "land opened, " + mine.plots.size() + " plots").i(me.id).i(balance(me, currency)).b(currency));
			sendFarm(s, me);
			return true;
		}
		case F_BUY: {
			int item = d.readByte() & 255, currency = d.readByte();
			s.log("<- 62 BUY item=" + item + " currency=" + currency);
			Object[] c = crop(item);
			int[] p = null;
			for (int[] x : SUPPLIES) if (x[0] == item) p = x;
			if (c == null && p == null) { s.notice("Không có hàng này."); return true; }
			if (!pay(me, currency, c != null ? (Integer) c[4] : p[1], c != null ? (Integer) c[5] : p[2])) { s.notice("Bạn không đủ tiền."); return true; }
			add(c != null ? mine.seeds : mine.supplies, item, 1);
			s.send(new Msg(F_BUY, "bought farm item " + item).b(item).b(1).i(balance(me, currency)).b(currency));
			return true;
		}
		case F_ANIMAL_BUY: {
			int kind = d.readByte(), currency = d.readByte();
			s.log("<- 71 ANIMAL_BUY kind=" + kind + " currency=" + currency);
			Object[] a = animal(kind);
			if (a == null || !pay(me, currency, (Integer) a[3], (Integer) a[4])) { s.notice("Không mua được."); return true; }
			Animal n = new Animal();
			n.kind = kind;
			n.born = n.collected = n.fed = now;
			mine.animals.add(n);
			s.send(new Msg(F_ANIMAL_BUY, "bought animal " + kind).b(kind).i(balance(me, currency)).b(currency));
			sendFarm(s, me);
			return true;
		}
		case F_SELL_ALL: {
			s.log("<- 63 SELL_ALL type=" + d.readShort());
			int earned = 0;
			for (Map.Entry<Integer, Integer> e : mine.produce.entrySet()) {
				earned += e.getValue() * (Integer) (e.getKey() < 50 ? crop(e.getKey())[6] : animal(e.getKey())[7]);
			}
			mine.produce.clear();
			me.farmXu += earned;
			s.send(new Msg(F_SELL_ALL, "sold produce for " + earned).i(earned).i(me.farmXu));
			return true;
		}
		case F_ANIMAL_PRICE: {
			d.readInt();
			int i = d.readInt();
			s.log("<- 72 ANIMAL_PRICE animal=" + i);
			if (i < 0 || i >= mine.animals.size()) return true;
			Object[] a = animal(mine.animals.get(i).kind);
			s.send(new Msg(F_ANIMAL_PRICE, "animal price").b(i).u("Bán " + a[1] + " với giá " + (Integer) a[3] / 2 + " xu?"));
			return true;
		}
		case F_ANIMAL_SELL: {
			d.readInt();
			int i = d.readInt();
			s.log("<- 73 ANIMAL_SELL animal=" + i);
			if (i < 0 || i >= mine.animals.size()) return true;
			me.farmXu += (Integer) animal(mine.animals.remove(i).kind)[3] / 2;
			s.send(new Msg(F_ANIMAL_SELL, "animal " + i + " sold, farm xu " + me.farmXu).i(me.id).b(i).i(me.farmXu));
			sendFarm(s, me); // the animals after it move up one index
			return true;
		}
		case F_TRANSFER: {
			int amount = d.readInt(), dir = d.readByte();
			s.log("<- 75 TRANSFER " + amount + (dir == 1 ? " main->farm" : " farm->main"));
			if (amount <= 0 || (dir == 1 ? me.xu : me.farmXu) < amount) { s.notice("Bạn không đủ tiền."); return true; }
			int delta = dir == 1 ? -amount : amount;
			me.xu += delta;
			me.farmXu -= delta;
			s.send(new Msg(F_TRANSFER, "transfer " + delta + " to main, farm xu " + me.farmXu).i(delta).i(me.farmXu));
			return true;
		}
		}
		return false;
	}

	// ---- house -------------------------------------------------------------------------------------

	/** A new house: a wall row (8), floor (1), the bottom row empty (0) but for the door (2), which the client makes the exit. */
	static byte[] tiles(Account a) {
		if (a.houseTiles == null) {
			a.houseWidth = (byte) (8 + 2 * a.houseType);
			byte[] t = new byte[a.houseWidth * 8];
			for (int i = 0; i < t.length - a.houseWidth; i++) t[i] = (byte) (i < a.houseWidth ? 8 : 1);
			t[t.length - a.houseWidth / 2] = t[t.length - a.houseWidth / 2 - 1] = 2;
			a.houseTiles = t;
		}
		return a.houseTiles;
	}

	static boolean house(Session s, byte t, DataInputStream d) throws IOException {
		Account me = s.acc;
		switch (t) {
		case H_INFO: {
			int type = d.readInt();
			s.log("<- -67 HOUSE_INFO " + type);
			if (type == 0) s.send(new Msg(H_INFO, "own house, type " + me.houseType).b(0).s(TILE_MAP_ID).b(me.houseType));
			else {
				Msg m = new Msg(H_INFO, "friends' houses: " + me.friends.size()).b(1).s(me.friends.size());
				for (int id : me.friends) m.i(id).b(GameServer.account(id).houseType);
				s.send(m);
			}
			return true;
		}
		case H_TILE_IMAGE: {
			s.log("<- -73 TILE_IMAGE");
			byte[] png = tileImage();
			s.send(new Msg(H_TILE_IMAGE, "tile image, " + png.length + " bytes").i(png.length).raw(png));
			return true;
		}
		case H_VISIT: {
			int id = d.readByte();
			s.log("<- -65 VISIT " + id);
			Account o = GameServer.account(id);
			if (o == null) o = me;
			byte[] tiles = tiles(o);
			Msg m = new Msg(H_VISIT, "house of " + o.user).b(o.houseType).i(o.id).s(tiles.length).raw(tiles).b(o.houseWidth).s(o.furniture.size());
			for (short[] f : o.furniture) m.s(f[0]).b(f[1]).b(f[2]);
			s.leaveZone();
			s.enter(1000 + o.id, 0, GameServer.zone(1000 + o.id, 0), m);
			return true;
		}
		case H_SAVE: {
			int cost = d.readByte(), xu = 0, luong = 0;
			byte[] tiles = new byte[d.readShort()], old = tiles(me);
			d.readFully(tiles);
			List<short[]> items = new ArrayList<>();
			for (int n = d.readShort(), i = 0; i < n; i++) {
				short[] f = {d.readShort(), d.readByte(), d.readByte()};
				int currency = d.readByte(), k = f[0] - 49; // a piece placed in this edit carries its currency
				for (short[] g : me.furniture) if (g[0] == f[0] && g[1] == f[1] && g[2] == f[2]) currency = 0; // already paid
				if (currency != 0 && k >= 0 && k < FURNITURE.length) { if (currency == 2) luong += FURNITURE[k][1]; else xu += FURNITURE[k][0]; }
				items.add(f);
			}
			s.log("<- -46 SAVE_HOUSE " + tiles.length + " tiles, " + items.size() + " items, cost " + cost);
			if (tiles.length != old.length) { s.notice("Nhà không đúng kích thước."); return true; }
			// the client empties the door cells of the bottom row: the house keeps its own bottom row
			System.arraycopy(old, old.length - me.houseWidth, tiles, old.length - me.houseWidth, me.houseWidth);
			for (int i = 0; i < old.length; i++) if (tiles[i] != old[i]) xu += TILE_XU;
			if (cost == 0 && xu + luong > 0) {
				s.send(new Msg(H_SAVE, "house edit price " + xu + " xu " + luong + " luong").b(0).u("Sửa nhà hết " + xu + " xu và " + luong
						+ " lượng. Bạn có đồng ý không?"));
				return true;
			}
			if (me.xu < xu || me.luong < luong) { s.notice("Bạn không đủ tiền."); return true; }
			me.xu -= xu;
			me.luong -= luong;
			me.houseTiles = tiles;
			me.furniture = items;
			s.send(new Msg(H_SAVE, "house saved, paid " + xu + " xu " + luong + " luong").b(1).u("Đã lưu nhà."));
			return true;
		}
		case H_BUY: {
			int type = d.readInt();
			s.log("<- -45 BUY_HOUSE " + type);
			if (type < 1 || type > HOUSES.length || type == me.houseType || !me.pay(1, HOUSE_XU[type - 1])) {
				s.send(new Msg(H_BUY, "house not bought").b(-1));
				return true;
			}
			me.houseType = (byte) type;
			me.houseTiles = null;
			me.furniture.clear(); // the new house starts empty, as the client shows it
			byte[] tiles = tiles(me);
			s.send(new Msg(H_BUY, "bought house " + type + ", xu " + me.xu).b(type).s(tiles.length).raw(tiles).b(me.houseWidth));
			return true;
		}
		case H_TYPES: {
			s.log("<- -44 HOUSE_TYPES");
			Msg m = new Msg(H_TYPES, "house types").b(HOUSES.length);
			for (int i = 0; i < HOUSES.length; i++) m.b(i + 1).u(HOUSES[i]).i(HOUSE_XU[i]);
			s.send(m);
			return true;
		}
		case H_FURNITURE: { // one {name, xu, luong} per tile of the image that /map/object lists, by tile id ("Lát gạch")
			s.log("<- -43 TILE_PRICES");
			Msg m = new Msg(H_FURNITURE, "tile prices: " + (FLOOR.length + WALL.length)).s(FLOOR.length + WALL.length);
			for (int i = 0; i < TILES; i++) if (kind(i) != 0) m.u((kind(i) == 1 ? "Gạch nền " : "Gạch tường ") + i).i(TILE_XU).i(0);
			s.send(m);
			return true;
		}
		case H_TAKE_BACK: {
			short id = d.readShort();
			int x = d.readByte(), y = d.readByte();
			s.log("<- -66 TAKE_BACK " + id + " at " + x + "," + y);
			me.furniture.removeIf(f -> f[0] == id && f[1] == x && f[2] == y);
			s.send(new Msg(H_TAKE_BACK, "furniture " + id + " taken back").s(id).b(x).b(y));
			return true;
		}
		case H_MOVE_ITEM: {
			short id = d.readShort();
			int x = d.readByte(), y = d.readByte(), col = d.readByte(), row = d.readByte();
			s.log("<- -71 MOVE_ITEM " + id + " " + x + "," + y + " -> " + col + "," + row);
			for (short[] f : me.furniture) if (f[0] == id && f[1] == x && f[2] == y) { f[1] = (short) col; f[2] = (short) row; break; }
			return true;
		}
		case H_KICK: {
			int id = d.readByte();
			s.log("<- -69 KICK " + id);
			Session v = GameServer.online(id);
			if (v != null && v != s && v.map == 1000 + me.id) {
				v.leaveZone();
				v.notice("Bạn bị mời ra khỏi nhà.");
				v.service = S_CITY;
				v.send(new Msg(SERVICE, "service 8 (kicked)").b(S_CITY));
			}
			return true;
		}
		case H_PET:
			s.log("<- -70 PET " + d.readByte());
			return true;
		}
		return false;
	}

	/** 1 floor, 2 wall, 0 neither (as /map/object lists them). */
	static int kind(int tile) {
		for (int f : FLOOR) if (f == tile) return 1;
		for (int w : WALL) if (w == tile) return 2;
		return 0;
	}

	/** The house tiles 0..61, 24x24, stacked top to bottom (the clients cut frame t at y = 24 t). */
	static synchronized byte[] tileImage() {
		if (tileImage == null) {
			BufferedImage img = new BufferedImage(24, 24 * TILES, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			for (int t = 0; t < TILES; t++) {
				g.setColor(kind(t) == 0 ? Color.GRAY : Color.getHSBColor(t / 62f, kind(t) == 1 ? 0.2f : 0.5f, kind(t) == 1 ? 0.95f : 0.6f));
				g.fillRect(0, t * 24, 24, 24);
				g.setColor(Color.GRAY);
				g.drawRect(0, t * 24, 23, 23);
			}
			tileImage = png(img, g);
		}
		return tileImage;
	}

	/** The crop frames 0..7 side by side (sizes CROP_W, CROP_H): stages 0..5 green and growing, 6 withered, 7 the icon. */
	static synchronized byte[] cropImage() {
		if (cropImage == null) {
			BufferedImage img = new BufferedImage(104, 20, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			for (int i = 0, x = 0; i < 8; x += CROP_W[i++]) {
				g.setColor(i < 6 ? new Color(0x48A838) : i == 6 ? new Color(0x906838) : new Color(0xE89838));
				g.fillOval(x, 0, CROP_W[i], CROP_H[i]);
			}
			cropImage = png(img, g);
		}
		return cropImage;
	}

	static byte[] png(BufferedImage img, Graphics2D g) {
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new RuntimeException(e); }
		return out.toByteArray();
	}
}
