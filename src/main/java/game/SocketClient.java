/*
 * Holds the single socket link to the game server. connect starts a ConnectTask thread, while send
 * only queues packets in a MessageQueue that writes them through writePacket into doSend. Each
 * frame is a type byte, a two-byte big-endian length and the body. Once encrypted is set, every
 * byte passes through a rolling XOR key with separate read and write positions, which closeStreams
 * resets along with the streams.
 */
package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketClient {

	public boolean connecting;

	public ClientSession listener;
	public boolean connected;
	private SocketConnection socket;

	private DataOutputStream output;

	public DataInputStream input;

	private byte readKeyPos;

	Thread thread;
	public Thread thread2;
	long lastActivity;

private static SocketClient instance;

	public static SocketClient getInstance()
	{
		return instance;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setListener(ClientSession listener) {
		this.listener = listener;
	}

	public void connect(final String host) {
		// Ignores the call while a link exists or is being made.
		if (connected || connecting) {
			return;
		}
		// A new link starts unencrypted until something sets encrypted.
		encrypted = false;
		socket = null;
		thread = new Thread(new ConnectTask(this, host));
		thread.start();
	}

	boolean encrypted;
	public byte cipherKey[] = null;

	private byte writeKeyPos;
	private final MessageQueue packetQueue = new MessageQueue(this);

	public void send(DataPacket packet) {
		packetQueue.enqueue(packet);

	}

/**
 * Synchronized so frames from different threads do not interleave and the write key position
 * advances in frame order.
 */
private synchronized void doSend(DataPacket cmd) {
	byte b[] = cmd.toBytes();
	try {
		int len;
		if (encrypted) {
			byte encryptedType = encryptByte(cmd.type);
			output.writeByte(encryptedType);
		} else {
			output.writeByte(cmd.type);
		}
		if (b != null) {
			len = b.length;
			if (encrypted) {
				// The length is split high byte first, the same order writeShort uses, and each
				// half is XORed separately; e.g. length 300 gives bytes 1 and 44 before XOR.
				int high = encryptByte((byte) (len >> 8));
				output.writeByte(high);
				int low = encryptByte((byte) len);
				output.writeByte(low);
			} else
				output.writeShort(len);
		} else
			len = 0;
		if (encrypted && b != null) {
			for (int i = 0; i < b.length; i++)
				b[i] = encryptByte(b[i]);
		}
		if (b != null) {
			output.write(b);
			bytesSent += 3 + b.length;
		} else {
			// A null body is sent as length zero, so every frame is at least three bytes, which
			// bytesSent counts.
			output.writeByte(encrypted ? encryptByte((byte) 0) : 0);
			output.writeByte(encrypted ? encryptByte((byte) 0) : 0);
			bytesSent += 3;
		}
		output.flush();
	} catch (IOException e) {
		// Write errors are printed and not rethrown.
		e.printStackTrace();
	}
}
	private byte encryptByte(byte data) {
		// Requires cipherKey to be set; the position wraps at the key length, e.g. 0, 1, 2, 3, 0
		// for a four-byte key.
		byte encrypted = (byte) ((data & 0xFF) ^ (cipherKey[writeKeyPos++] & 0xFF));
		if (writeKeyPos >= cipherKey.length)
			writeKeyPos %= cipherKey.length;

		return encrypted;
	}

	public void disconnect() {
		closeStreams();
	}

	public int bytesSent;

	public int bytesReceived;

	public String trafficText = "";

	private void closeStreams() {
		// Clearing the key and both positions first means the next encrypted session starts at key
		// index 0 in both directions.
		cipherKey = null;
		writeKeyPos = 0;
		readKeyPos = 0;
		try {
			connected = false;
			connecting = false;
			if (socket != null) {
				socket.close();
				socket = null;
			}

			if (output != null) {
				output.close();
				output = null;
			}
			if (input != null) {
				input.close();
				input = null;
			}
			thread2 = null;
            System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static accessors give the connect task and message queue access to the private socket,
	 * output stream, queue, sender and close.
	 */
	static SocketConnection getSocket(SocketClient client) {
		return client.socket;
	}

	static void setSocket(SocketClient client, SocketConnection socket) {
		client.socket = socket;
	}

	static void setOutput(SocketClient client, DataOutputStream output) {
		client.output = output;
	}

	static MessageQueue getQueue(SocketClient client) {
		return client.packetQueue;
	}

	static void writePacket(SocketClient client, DataPacket packet) throws IOException {
		client.doSend(packet);
	}

	static void closeConnection(SocketClient client) {
		client.closeStreams();
	}

	// Decodes one received byte with the key at the read position.
	static byte decode(SocketClient client, byte data) {
		// Same XOR as encryptByte but on readKeyPos, so incoming and outgoing key streams advance
		// independently.
		byte decrypted = (byte) ((client.cipherKey[client.readKeyPos++] & 0xFF) ^ (data & 0xFF));
		if (client.readKeyPos >= client.cipherKey.length)
			client.readKeyPos %= client.cipherKey.length;

		return decrypted;
	}

	public static boolean resetting;

	/**
	 * getInstance then returns null until cinitclone runs again.
	 */
	public static void clears()
	{
		instance = null;
		resetting = false;
	}

public static void cinitclone()
{
	instance = new SocketClient();
}

/**
 * Registers the class under id 35 and creates the singleton when it is loaded.
 */
static
{
	Static.regClass(35);
	cinitclone();
}

}
