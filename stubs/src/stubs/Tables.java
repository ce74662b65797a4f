package stubs;

import static stubs.Protocol.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the plain stand-in for the game's server: the tables (service 3). Game types 1 and 5 are the
 * board (caro, five in a row wins), 3 is Tien len (13 cards dealt to each seat, played by the rules below),
 * 7 is Phom (its tables seat players, but no game starts: the clients hold no Phom deal); 3 rooms of 6 tables each.
 */
final class Tables {
	static final int ROOMS = 3, TABLES = 6;
	static final int[] BETS = {100, 500, 1000};
	private static final Map<Integer, Table> all = new HashMap<>();

	static final class Table {
		int type, room, no, owner = -1;
		Session[] seats;
		boolean[] ready;
		boolean playing;
		String password = "";
		Map<Integer, Integer> board = new HashMap<>(); // x * 256 + y -> player id
		int turn;
		byte[][] hands;
		byte[] onTable; // Tien len: the set to beat (empty: the round's leader plays any set)
		int lastSeat, lastWinner = -1; // the seat that played it; the account that won the table's last game
		boolean[] passed; // out until the round ends

		boolean caro() {
			return type == 1 || type == 5;
		}

		int players() {
			int n = 0;
			for (Session s : seats) if (s != null) n++;
			return n;
		}

		void send(Msg m) {
			for (Session s : seats) if (s != null) s.send(m);
		}
	}

	static Table table(int type, int room, int no) {
		int key = (type * ROOMS + room) * TABLES + no;
		Table t = all.get(key);
		if (t == null) {
			t = new Table();
			t.type = type;
			t.room = room;
			t.no = no;
			t.seats = new Session[t.caro() ? 2 : 4];
			t.ready = new boolean[t.seats.length];
			all.put(key, t);
		}
		return t;
	}

	static Table current(Session s) {
		return s.table < 0 ? null : table(s.gameType, s.room, s.table);
	}

	static int seat(Table t, Session s) {
		for (int i = 0; i < t.seats.length; i++) if (t.seats[i] == s) return i;
		return -1;
	}

	static boolean handle(Session s, byte t, DataInputStream d) throws IOException {
		switch (t) {
		case T_TYPE: {
			int type = d.readByte();
			s.log("<- 61 GAME_TYPE " + type);
			leave(s);
			s.gameType = type;
			s.send(new Msg(T_TYPE, "game type " + type).b(type));
			return true;
		}
		case T_ROOMS: {
			s.log("<- 6 ROOMS");
			Msg m = new Msg(T_ROOMS, "rooms of type " + s.gameType);
			for (int r = 0; r < ROOMS; r++) {
				int free = 0;
				for (int i = 0; i < TABLES; i++) if (table(s.gameType, r, i).players() < table(s.gameType, r, i).seats.length) free++;
				m.b(r).b(free).b(0).b(r + 1);
			}
			s.send(m);
			return true;
		}
		case T_TABLES: {
			int r = d.readByte();
			s.log("<- 7 TABLES room=" + r);
			if (r < 0 || r >= ROOMS) return true;
			Msg m = new Msg(T_TABLES, "tables of room " + r).b(r);
			for (int i = 0; i < TABLES; i++) {
				Table x = table(s.gameType, r, i);
				m.b(i).b(x.players() | x.seats.length << 4).b((x.playing ? 1 : 0) | (x.password.length() > 0 ? 2 : 0)).i(BETS[r]);
			}
			s.send(m);
			return true;
		}
		case T_JOIN: {
			int r = d.readByte(), no = d.readByte();
			String pwd = d.readUTF();
			s.log("<- 8 JOIN_TABLE room=" + r + " table=" + no);
			join(s, r, no, pwd);
			return true;
		}
		case T_QUICK:
			s.log("<- 10 QUICK_JOIN");
			for (int r = 0; r < ROOMS; r++)
				for (int i = 0; i < TABLES; i++) {
					Table x = table(s.gameType, r, i);
					if (x.players() < x.seats.length && x.password.length() == 0 && !x.playing) { join(s, r, i, ""); return true; }
				}
			s.notice("Không còn bàn trống.");
			return true;
		}
		if (t == 21 || t == 64 || t == 65 || t == 68) {
			s.log("<- " + t + " table command (" + d.available() + " bytes), not used by the stand-in");
			return true;
		}
		int r = d.readByte(), no = d.readByte();
		Table x = current(s);
		if (x == null || x.room != r || x.no != no) {
			s.log("<- " + t + " for table " + r + "/" + no + ": not seated there");
			return true;
		}
		switch (t) {
		case T_CHAT: {
			String text = d.readUTF();
			s.log("<- 9 TABLE_CHAT " + text);
			x.send(new Msg(T_CHAT, s.acc.user + " says: " + text).b(r).b(no).i(s.acc.id).u(text));
			return true;
		}
		case T_LEAVE: s.log("<- 14 LEAVE_TABLE"); leave(s); return true;
		case T_READY: {
			boolean ready = d.readBoolean();
			s.log("<- 16 READY " + ready);
			x.ready[seat(x, s)] = ready;
			x.send(new Msg(T_READY, s.acc.user + " ready " + ready).i(s.acc.id).z(ready));
			return true;
		}
		case T_KICK: {
			int id = d.readInt();
			s.log("<- 11 KICK " + id);
			if (x.owner != s.acc.id || x.playing) return true;
			for (Session o : x.seats)
				if (o != null && o.acc.id == id && o != s) {
					x.send(new Msg(T_KICK, o.acc.user + " kicked").b(r).b(no).i(id));
					x.seats[seat(x, o)] = null;
					o.table = -1;
				}
			return true;
		}
		case T_START: s.log("<- 20 START"); start(s, x); return true;
		case T_MOVE_IN: case T_FINAL_IN: {
			if (t == T_FINAL_IN) d.readFully(new byte[4]);
			int mx = d.readByte(), my = d.readByte();
			s.log("<- " + t + " CARO_MOVE " + mx + "," + my);
			move(s, x, mx, my);
			return true;
		}
		case T_DRAW: {
			s.log("<- 24 DRAW_OFFER");
			for (Session o : x.seats) if (o != null && o != s) o.send(new Msg(T_DRAW, s.acc.user + " offers a draw").b(r).b(no));
			return true;
		}
		case T_DRAW_ANSWER: {
			boolean yes = d.readBoolean();
			s.log("<- 25 DRAW_ANSWER " + yes);
			if (!x.playing) return true;
			if (!yes) { for (Session o : x.seats) if (o != null && o != s) o.send(new Msg(T_DRAW_REFUSED, "draw refused").b(r).b(no)); return true; }
			x.send(new Msg(T_DRAW_ANSWER, "draw").b(r).b(no));
			finish(x, -1);
			return true;
		}
		case T_CLAIM: {
			s.log("<- 53 CLAIM_WIN");
			if (!x.playing || x.hands == null) return true;
			byte[] hand = x.hands[seat(x, s)];
			if (hand.length < 13 || !special(hand, !s.cardsEnded)) { s.notice("Bài của bạn không phải tới trắng."); return true; }
			x.send(new Msg(T_CLAIM, s.acc.user + " wins at once").b(r).b(no).i(s.acc.id).raw(hand));
			endCards(x, s, null);
			return true;
		}
		case T_CARDS: {
			byte[] cards = new byte[d.available()];
			d.readFully(cards);
			Arrays.sort(cards);
			s.log("<- 67 PLAY_CARDS " + Arrays.toString(cards));
			play(s, x, cards);
			return true;
		}
		case T_PASS: {
			s.log("<- 63 PASS");
			if (!x.playing || x.hands == null || x.turn != s.acc.id) return true;
			if (x.onTable.length == 0) { s.notice("Bạn đi trước, hãy đánh một bộ bài."); return true; }
			int i = seat(x, s), next = next(x, i);
			x.passed[i] = true;
			boolean round = next == x.lastSeat; // all the others passed: the last player leads a new round
			if (round) { x.onTable = new byte[0]; Arrays.fill(x.passed, false); }
			x.turn = x.seats[next].acc.id;
			x.send(new Msg(T_PASSED, s.acc.user + " passes" + (round ? ", new round" : "")).b(r).b(no).i(s.acc.id).i(x.turn).z(round));
			return true;
		}
		}
		return false;
	}

	static void join(Session s, int r, int no, String pwd) {
		if (r < 0 || r >= ROOMS || no < 0 || no >= TABLES) return;
		leave(s);
		Table x = table(s.gameType, r, no);
		int seat = seat(x, null); // the first free seat
		if (seat < 0 || x.playing || x.players() > 0 && !x.password.equals(pwd) || s.acc.xu < BETS[r]) {
			s.notice(seat < 0 ? "Bàn đã đầy." : x.playing ? "Bàn đang chơi." : s.acc.xu < BETS[r] ? "Bạn không đủ tiền." : "Sai mật khẩu.");
			return;
		}
		if (x.players() == 0) { x.owner = s.acc.id; x.password = pwd; }
		x.seats[seat] = s;
		x.ready[seat] = false;
		s.room = r;
		s.table = no;
		Msg m = new Msg(T_JOIN, "seated at " + r + "/" + no + " seat " + seat).b(r).b(no).i(x.owner).i(BETS[r]);
		for (int i = 0; i < x.seats.length; i++) {
			Session o = x.seats[i];
			m.i(o == null ? -1 : o.acc.id);
			if (o != null) m.u(o.acc.user).i(o.acc.xu).shorts(o.acc.parts).i(o.acc.exp).z(x.ready[i]);
		}
		s.send(m);
		for (Session o : x.seats)
			if (o != null && o != s)
				o.send(new Msg(T_JOINED, s.acc.user + " sits at seat " + seat).b(seat).i(s.acc.id).u(s.acc.user).i(s.acc.xu)
						.shorts(s.acc.parts).i(s.acc.exp));
	}

	static void leave(Session s) {
		Table x = current(s);
		if (x == null) return;
		s.table = -1;
		int i = seat(x, s);
		if (i < 0) return;
		if (x.playing && x.hands != null) // Tien len: the leaver pays his bet to the first other player, the game ends
			for (Session o : x.seats) if (o != null && o != s) { endCards(x, o, s); break; }
		x.seats[i] = null;
		if (x.playing) finish(x, winnerBesides(x, s));
		if (x.owner == s.acc.id) {
			x.owner = -1;
			for (Session o : x.seats) if (o != null && x.owner == -1) x.owner = o.acc.id;
		}
		if (x.players() == 0) x.password = "";
		x.send(new Msg(T_LEAVE, s.acc.user + " left the table").i(s.acc.id).i(x.owner));
	}

	static int winnerBesides(Table x, Session s) {
		for (Session o : x.seats) if (o != null && o != s) return o.acc.id;
		return -1;
	}

	static void start(Session s, Table x) {
		if (x.owner != s.acc.id || x.playing) return;
		for (int i = 0; i < x.seats.length; i++)
			if (x.seats[i] != null && x.seats[i] != s && !x.ready[i]) { s.notice("Còn người chưa sẵn sàng."); return; }
		if (x.players() < 2) { s.notice("Cần ít nhất hai người."); return; }
		if (!x.caro() && x.type != 3) { s.notice("Máy chủ thử chỉ có cờ caro và tiến lên."); return; }
		x.playing = true;
		x.turn = s.acc.id;
		x.board.clear();
		if (x.caro()) {
			x.send(new Msg(T_START, "caro starts, " + s.acc.user + " first").b(x.room).b(x.no).b(30).i(s.acc.id));
			return;
		}
		List<Byte> deck = new ArrayList<>();
		for (int c = 0; c < 52; c++) deck.add((byte) c);
		Collections.shuffle(deck, GameServer.random);
		x.hands = new byte[x.seats.length][13];
		int lead = -1; // the last winner if he still sits here, else the holder of the lowest card
		for (int i = 0; i < x.seats.length; i++) {
			if (x.seats[i] == null) continue;
			for (int c = 0; c < 13; c++) x.hands[i][c] = deck.get(i * 13 + c);
			Arrays.sort(x.hands[i]);
			if (lead < 0 || x.hands[i][0] < x.hands[lead][0]) lead = i;
		}
		for (int i = 0; i < x.seats.length; i++) if (x.seats[i] != null && x.seats[i].acc.id == x.lastWinner) lead = i;
		x.turn = x.seats[lead].acc.id;
		x.lastSeat = lead;
		x.onTable = new byte[0];
		x.passed = new boolean[x.seats.length];
		for (int i = 0; i < x.seats.length; i++)
			if (x.seats[i] != null)
				x.seats[i].send(new Msg(T_START, "dealt 13 cards to seat " + i + ", " + x.seats[lead].acc.user + " leads").b(x.room).b(x.no).b(i).raw(x.hands[i]).i(x.turn));
	}

	/** Tien len: a valid set that beats the set on the table leaves the hand (21 with the next turn); else a notice. */
	static void play(Session s, Table x, byte[] cards) {
		if (!x.playing || x.hands == null || x.turn != s.acc.id) return;
		int seat = seat(x, s);
		byte[] hand = x.hands[seat], rest = new byte[hand.length];
		int n = 0;
		for (byte c : hand) if (Arrays.binarySearch(cards, c) < 0) rest[n++] = c;
		String refused = n + cards.length != hand.length || kind(cards) == 0 ? "Bộ bài không hợp lệ."
				: !beats(cards, x.onTable) ? "Bài của bạn không chặn được bài trên bàn." : null;
		if (refused != null) { s.notice(refused); return; }
		x.hands[seat] = Arrays.copyOf(rest, n);
		x.onTable = cards;
		x.lastSeat = seat;
		x.turn = n == 0 ? -1 : x.seats[next(x, seat)].acc.id;
		x.send(new Msg(T_PLAY, s.acc.user + " plays " + Arrays.toString(cards) + ", " + n + " left").b(x.room).b(x.no).i(s.acc.id).b(cards.length).raw(cards).i(x.turn));
		if (n == 0) endCards(x, s, null);
	}

	/** The next seat in turn after seat that is taken and has not passed this round. */
	static int next(Table x, int seat) {
		for (int i = 1; ; i++) if (x.seats[(seat + i) % x.seats.length] != null && !x.passed[(seat + i) % x.seats.length]) return (seat + i) % x.seats.length;
	}

	/** A Tien len set (sorted): 1-4 cards of one rank (single, pair, triple, four), 5 a straight of 3+ and 6 3+
	 *  consecutive pairs, neither with a 2 (rank 12); 0 not a set. */
	static int kind(byte[] c) {
		int n = c.length;
		if (n == 0) return 0;
		if (c[0] / 4 == c[n - 1] / 4) return n;
		boolean run = n >= 3 && c[n - 1] / 4 < 12, pairs = run && n >= 6 && n % 2 == 0;
		for (int i = 1; i < n; i++) {
			run &= c[i] / 4 == c[i - 1] / 4 + 1;
			pairs &= c[i] / 4 == c[i - 1] / 4 + (i % 2 == 0 ? 1 : 0);
		}
		return run ? 5 : pairs ? 6 : 0;
	}

	/** The same kind and length with a higher top card; or "chặt": a four or 3 consecutive pairs beat a 2, a four
	 *  or 4 consecutive pairs a pair of 2s, 4 consecutive pairs a four. A new round's leader plays any set. */
	static boolean beats(byte[] c, byte[] t) {
		int k = kind(c), o = kind(t);
		if (o == 0 || k == o && c.length == t.length) return o == 0 || c[c.length - 1] > t[t.length - 1];
		return t[0] / 4 == 12 && o <= 2 && (k == 4 || k == 6 && c.length >= 4 + 2 * o) || o == 4 && k == 6 && c.length >= 8;
	}

	/** The hands that win at once ("tới trắng"), as the clients check them (B CardTable.isSpecialHand, A HandChecker):
	 *  four 2s, one card of each rank from 3 to A, six pairs, or four 3s in the player's first game. */
	static boolean special(byte[] hand, boolean first) {
		int[] ranks = new int[13];
		for (byte c : hand) ranks[c / 4]++;
		int kinds = 0, pairs = 0;
		for (int r = 0; r < 13; r++) {
			if (r < 12 && ranks[r] > 0) kinds++;
			pairs += ranks[r] / 2;
		}
		return ranks[12] == 4 || kinds == 12 || pairs >= 6 || first && ranks[0] == 4;
	}

	/** Ends a Tien len game: the leaver (null: each other player) pays the bet to the winner (51 {from, 0, to,
	 *  amount}), then the hands left are shown (50 {player, n, n cards}), which also ends the clients' first game. */
	static void endCards(Table x, Session winner, Session leaver) {
		int bet = BETS[x.room];
		for (Session o : x.seats)
			if (o != null && o != winner && (leaver == null || o == leaver)) {
				int paid = Math.min(bet, o.acc.xu);
				o.acc.xu -= paid;
				winner.acc.xu += paid;
				x.send(new Msg(T_PAY, o.acc.user + " pays " + paid + " to " + winner.acc.user).b(x.room).b(x.no).i(o.acc.id).b(0).i(winner.acc.id).i(paid));
			}
		for (int i = 0; i < x.seats.length; i++)
			if (x.seats[i] != null && x.seats[i] != winner)
				x.send(new Msg(T_OVER, "game over, " + x.seats[i].acc.user + " holds " + x.hands[i].length).b(x.room).b(x.no).i(x.seats[i].acc.id).b(x.hands[i].length).raw(x.hands[i]));
		for (int i = 0; i < x.seats.length; i++) {
			x.ready[i] = false;
			if (x.seats[i] != null) x.seats[i].cardsEnded = true;
		}
		x.playing = false;
		x.hands = null;
		x.lastWinner = winner.acc.id;
	}

	static void move(Session s, Table x, int mx, int my) {
		if (!x.playing || !x.caro() || x.turn != s.acc.id || x.board.containsKey(mx * 256 + my)) {
			s.log("caro move refused");
			return;
		}
		int id = s.acc.id;
		x.board.put(mx * 256 + my, id);
		int[][] dirs = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
		for (int[] dv : dirs) {
			int n = 1;
			for (int k = 1; id == x.board.getOrDefault((mx + k * dv[0]) * 256 + my + k * dv[1], -1); k++) n++;
			for (int k = 1; id == x.board.getOrDefault((mx - k * dv[0]) * 256 + my - k * dv[1], -1); k++) n++;
			if (n >= 5) {
				x.send(new Msg(T_WIN, s.acc.user + " wins with " + mx + "," + my).b(x.room).b(x.no).i(id).b(mx).b(my));
				finish(x, id);
				return;
			}
		}
		x.turn = winnerBesides(x, s);
		x.send(new Msg(T_PLAY, s.acc.user + " plays " + mx + "," + my).b(x.room).b(x.no).i(id).b(mx).b(my).i(x.turn));
	}

	/** Ends a caro game: the winner takes the bet from each other player (-1: a draw); sends 37, then 52 per money change. */
	static void finish(Table x, int winner) {
		x.playing = false;
		x.hands = null;
		int bet = BETS[x.room];
		Msg m = new Msg(T_RESULTS, "results, winner " + winner);
		List<Msg> paid = new ArrayList<>();
		for (int i = 0; i < x.seats.length; i++) {
			Session o = x.seats[i];
			x.ready[i] = false;
			if (o == null) continue;
			int result = winner == -1 ? 0 : o.acc.id == winner ? 1 : -1;
			int money = result == 0 ? 0 : result == 1 ? bet * (x.players() - 1) : -Math.min(bet, o.acc.xu);
			int exp = result == 1 ? 10 : result == 0 ? 2 : 0;
			o.acc.xu += money;
			o.acc.exp += exp;
			m.b(result).i(o.acc.id).i(exp).i(money);
			if (money != 0) paid.add(new Msg(T_MONEY, o.acc.user + " money " + money).b(x.room).b(x.no).i(o.acc.id).i(money).u((money > 0 ? "+" : "") + money + " xu"));
		}
		x.send(m);
		for (Msg p : paid) x.send(p);
	}
}
