package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

// The socket to the game server (stubs/src/stubs/Protocol.java): ConnectTask opens it, PacketReader reads it and
// hands each message to the session (handler), MessageQueue sends the queued messages once the key has arrived.
// Every byte after the key is XORed with the key at a running position, one position per direction.
public final class Connection2
{
	private static Connection2 instance;
	public static boolean cancelled;
	public AlertScreen handler;
	public boolean connected;
	public boolean connecting;
	public boolean encrypted;
	public byte[] key;
	/**
	 * One key position per direction. They are bytes, so a key of up to 128 bytes keeps them in
	 * range.
	 */
	private byte readPos;
	private byte writePos;
	private SocketConnection socket;
	private DataOutputStream output;
	public DataInputStream in;
	public Thread readThread;
	public long startTime;
	public int bytesRead;
	public int bytesSent;
	public String trafficText = "";
	private final MessageQueue queue = new MessageQueue(this);

	static
	{
		Static.regClass(35);
		cinitclone();
	}

	public static void cinitclone()
	{
		// The instance exists from class load. After clears, getInstance returns null until
		// cinitclone runs again.
		instance = new Connection2();
	}

	public static void clears()
	{
		instance = null;
		cancelled = false;
	}

	public static Connection2 getInstance()
	{
		return instance;
	}

	public final boolean isConnected()
	{
		return connected;
	}

	public final void open(String url)
	{
		if (connected || connecting)
		{
			return;
		}
		// Until the key has arrived, bytes go out plain.
		encrypted = false;
		socket = null;
		// Connecting runs on its own thread, so the caller isn't held up while the socket opens.
		new Thread(new ConnectTask(this, url)).start();
	}

	// Queues a message; MessageQueue sends it once the key has arrived.
	public final void send(Packet packet)
	{
		queue.enqueue(packet);
	}

	public final void disconnect()
	{
		// Positions go back to 0, so a new key starts at its first byte.
		key = null;
		readPos = 0;
		writePos = 0;
		connected = false;
		connecting = false;
		try
		{
			if (socket != null)
			{
				socket.close();
				socket = null;
			}
			if (output != null)
			{
				output.close();
				output = null;
			}
			if (in != null)
			{
				in.close();
				in = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		readThread = null;
	}

	// Writes one message at once: type byte, ushort length, payload, each byte XORed once the key is known.
	static synchronized void send(Connection2 c, Packet packet)
	{
		// Synchronized, so two messages never interleave and the write position stays in step with
		// the bytes sent.
		byte[] data = packet.toBytes();
		try
		{
			// Header bytes are encrypted too and advance writePos, so the reader must decrypt in
			// the same order. The length field holds 16 bits, so payloads must be under 65536
			// bytes.
			c.output.writeByte(encrypt(c, packet.type));
			c.output.writeByte(encrypt(c, (byte) (data.length >> 8)));
			c.output.writeByte(encrypt(c, (byte) data.length));
			for (int i = 0; i < data.length; i++)
			{
				data[i] = encrypt(c, data[i]);
			}
			c.output.write(data);
			c.output.flush();
			c.bytesSent += 3 + data.length;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static byte encrypt(Connection2 c, byte data)
	{
		if (!c.encrypted)
		{
			return data;
		}
		byte b = (byte) (data ^ c.key[c.writePos++]);
		c.writePos %= c.key.length;
		return b;
	}

	static byte decrypt(Connection2 c, byte data)
	{
		byte b = (byte) (data ^ c.key[c.readPos++]);
		c.readPos %= c.key.length;
		return b;
	}

	static SocketConnection getConnection(Connection2 c)
	{
		return c.socket;
	}

	static void setConnection(Connection2 c, SocketConnection socket)
	{
		c.socket = socket;
	}

	static void setOutput(Connection2 c, DataOutputStream output)
	{
		c.output = output;
	}

	static Runnable createReader(Connection2 c)
	{
		return c.queue;
	}

	static void closeSocket(Connection2 c)
	{
		c.disconnect();
	}
}
