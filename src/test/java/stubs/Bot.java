package stubs;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

// Test support: a second player that speaks the game's protocol to the stand-in server (the key handshake, then
// XOR framing both ways, as Session does on its side), so a test can act on the program's player.
public final class Bot {
	private final DataInputStream in;
	private final DataOutputStream out;
	private byte[] key;
	private int readPos, writePos;
	public int id;
	/** The type of the message that next() returned last. */
	public int type;

	public Bot(String user, String pass) throws Exception {
		Socket socket = new Socket("127.0.0.1", Local.server());
		// Reads fail after 15 seconds rather than hang the test.
		socket.setSoTimeout(15000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		// A message of type -27 with a payload length of 0: type byte, then a two-byte length. It
		// is sent plain, since there is no key yet.
		out.write(new byte[] {-27, 0, 0});
		// The reply's type and length are skipped; then come the key's length and the key.
		in.readByte();
		in.readUnsignedShort();
		key = new byte[in.readByte()];
		in.readFully(key);
		// Each byte is chained to the one before it: 1, 2, 3 becomes 1, 3, 0.
		for (int i = 1; i < key.length; i++) key[i] ^= key[i - 1];
		// Register first; its answer is not checked, so an account that already exists just goes
		// on to the login.
		send(new Msg(Protocol.REGISTER, "").u(user));
		next(Protocol.REGISTER);
		send(new Msg(Protocol.LOGIN, "").u(user).u(pass).u("1.5.5"));
		// The account's id, read after the result byte that next() has already checked.
		id = next(Protocol.LOGIN).readInt();
	}

	/** Leaves: the socket closed, and the server's session of the account gone. */
	public void close() throws Exception {
		// Closing the input closes the socket, and the server then drops the session.
		in.close();
		Local.await("logged out", () -> {
			synchronized (GameServer.LOCK) {
				return GameServer.online(id) == null;
			}
		});
	}

	/** Sends one message, XORed at the running write position. */
	public void send(Msg m) throws IOException {
		byte[] data = m.bytes();
		// Header bytes use the key too: with a key of 4 bytes, the 3 header bytes take positions 0
		// to 2 and the first data byte takes 3.
		out.writeByte(code(m.type, true));
		out.writeByte(code(data.length >> 8, true));
		out.writeByte(code(data.length, true));
		for (byte b : data) out.writeByte(code(b, true));
		out.flush();
	}

	/** Reads messages until one of these types comes; returns its payload (after a login reply's result byte). */
	public DataInputStream next(int... types) throws IOException {
		for (;;) {
			byte t = code(in.readByte(), false);
			// An unsigned 16-bit length; & 255 undoes the sign of the decoded bytes. For example,
			// 0x01 and 0x2C give 300.
			byte[] data = new byte[(code(in.readByte(), false) & 255) << 8 | code(in.readByte(), false) & 255];
			in.readFully(data);
			// Every message is decoded, even one that is skipped, so that readPos stays in step
			// with the server.
			for (int i = 0; i < data.length; i++) data[i] = code(data[i], false);
			type = t;
			if (Arrays.stream(types).anyMatch(x -> x == t)) {
				DataInputStream payload = new DataInputStream(new ByteArrayInputStream(data));
				// A login reply with a nonzero result carries the refusal's text, thrown here.
				if (t == Protocol.LOGIN && payload.readByte() != 0) throw new IOException(payload.readUTF());
				return payload;
			}
		}
	}

	private byte code(int b, boolean write) {
		int pos = write ? writePos++ % key.length : readPos++ % key.length;
		return (byte) (b ^ key[pos]);
	}
}
