package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.Test;

// The key handshake and the XOR framing both ways: program A's SocketClient (sending) and MessageReader (receiving)
// against a peer that speaks them as the server does. The client asks with -27 in clear; the answer -27 {n, s}
// comes in clear with s[i] = K[i] ^ K[i-1]; from then on every byte each way (type, length, payload) is XORed with
// K at a running position that goes on across messages, one position per direction.
public class FramingTest {
	private static final byte[] KEY = {5, -7, 33, 0, 120};
	/**
	 * One running position per direction, kept in fields so it carries over from one message to
	 * the next.
	 */
	private final int[] peerRead = new int[1], peerWrite = new int[1];

	@Test
	public void bothWaysAfterTheKeyHandshake() throws Exception {
		ServerSocket peer = new ServerSocket(0);
		SocketClient client = new SocketClient();
		ClientSession session = new ClientSession();
		Vector received = new Vector();
		session.listener = received::addElement;
		client.setListener(session);
		client.connect("socket://127.0.0.1:" + peer.getLocalPort());
		Socket socket = peer.accept();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		assertEquals("key request in clear", -27, in.readByte());
		// The request's payload is length-prefixed and only skipped; its content is not checked.
		in.readFully(new byte[in.readUnsignedShort()]);
		out.writeByte(-27);
		out.writeShort(1 + KEY.length);
		out.writeByte(KEY.length);
		// Chained XOR: with KEY {5, -7, 33, ...} the peer sends 5, then -7 ^ 5 = -4, then 33 ^ -7
		// = -40.
		for (int i = 0; i < KEY.length; i++) out.writeByte(i == 0 ? KEY[0] : KEY[i] ^ KEY[i - 1]);

		// 300 is 0x012C, so the length goes out as 1 then 44.
		byte[] payload = new byte[300]; // a length above 255 uses both length bytes
		for (int i = 0; i < payload.length; i++) payload[i] = (byte) (i * 7);
		// Two messages, so the second starts mid-key: the first takes 1 + 2 + 300 = 303 bytes, and
		// 303 % 5 = 3.
		for (int n = 0; n < 2; n++) {
			DataPacket packet = new DataPacket((byte) (70 + n));
			packet.getOutput().write(payload);
			client.send(packet);
		}
		for (int n = 0; n < 2; n++) {
			assertEquals(70 + n, code(in.readByte(), peerRead));
			// The length is big-endian, and each byte is decoded before the two are combined.
			int length = (code(in.readByte(), peerRead) & 255) << 8 | code(in.readByte(), peerRead) & 255;
			byte[] data = new byte[length];
			in.readFully(data);
			for (int i = 0; i < length; i++) data[i] = code(data[i], peerRead);
			assertArrayEquals(payload, data);
		}

		for (int n = 0; n < 2; n++) {
			out.writeByte(code(80 + n, peerWrite));
			out.writeByte(code(payload.length >> 8, peerWrite));
			out.writeByte(code(payload.length, peerWrite));
			for (int i = 0; i < payload.length; i++) out.writeByte(code(payload[i], peerWrite));
		}
		out.flush();
		// Up to 100 waits of 50 ms, about 5 seconds, for the reader to deliver both messages.
		for (int i = 0; i < 100 && received.size() < 2; i++) Thread.sleep(50);
		assertEquals(2, received.size());
		for (int n = 0; n < 2; n++) {
			DataPacket packet = (DataPacket) received.elementAt(n);
			assertEquals(80 + n, packet.type);
			byte[] data = new byte[payload.length];
			packet.getInput().readFully(data);
			assertArrayEquals(payload, data);
		}
		client.disconnect();
		socket.close();
		peer.close();
	}

	/**
	 * XORs with the key byte at the position, then advances the position and wraps it at the key's
	 * length.
	 */
	private static byte code(int b, int[] pos) {
		b ^= KEY[pos[0]++];
		pos[0] %= KEY.length;
		return (byte) b;
	}
}
