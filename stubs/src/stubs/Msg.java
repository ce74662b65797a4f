package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** Part of the plain stand-in for the game's server: one outgoing message, written with DataOutputStream types. */
public final class Msg {
	final byte type;
	final String note;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	public Msg(int type, String note) {
		this.type = (byte) type;
		this.note = note;
	}

	byte[] bytes() {
		return bytes.toByteArray();
	}

	public Msg b(int v) {
		try { out.writeByte(v); } catch (IOException e) { throw new RuntimeException(e); }
		return this;
	}

	public Msg s(int v) {
		try { out.writeShort(v); } catch (IOException e) { throw new RuntimeException(e); }
		return this;
	}

	public Msg i(int v) {
		try { out.writeInt(v); } catch (IOException e) { throw new RuntimeException(e); }
		return this;
	}

	Msg z(boolean v) {
		return b(v ? 1 : 0);
	}

	public Msg u(String v) {
		try { out.writeUTF(v); } catch (IOException e) { throw new RuntimeException(e); }
		return this;
	}

	Msg raw(byte[] v) {
		try { out.write(v); } catch (IOException e) { throw new RuntimeException(e); }
		return this;
	}

	/** byte n, n*short */
	Msg shorts(List<Short> v) {
		b(v.size());
		for (short x : v) s(x);
		return this;
	}

	/** PLAYER: int id, UTF name, int xu, byte n, n*short part, short x, short y, byte dir */
	Msg player(Session p) {
		return i(p.acc.id).u(p.acc.user).i(p.acc.xu).shorts(p.acc.parts).s(p.x).s(p.y).b(p.dir);
	}

	/** PLAYERS: byte n, n*PLAYER; in the food area (map 11) first the food seller (an id above 2000000000: "Giao dịch", -33) */
	Msg players(List<Session> list, int map) {
		b(list.size() + (map == 11 ? 1 : 0));
		if (map == 11) i(Session.SELLER).u("Bán hàng").i(0).shorts(Arrays.asList(GameServer.FREE_PARTS)).s(204).s(72).b(0);
		for (Session p : list) player(p);
		return this;
	}

	/** FRIEND: int id, UTF name, byte level, byte percent, bool online, byte n, n*short part */
	Msg friend(GameServer.Account a) {
		return i(a.id).u(a.user).b(a.level()).b(a.exp % 100).z(GameServer.online(a.id) != null).shorts(a.parts);
	}

	/** SELF: int id, UTF name, int xu, int luong, int farmXu, int exp, byte created, byte n, n*short, STATS */
	Msg self(GameServer.Account a) {
		return i(a.id).u(a.user).i(a.xu).i(a.luong).i(a.farmXu).i(a.exp).z(a.created).shorts(a.parts).raw(a.stats).b(a.level());
	}
}
