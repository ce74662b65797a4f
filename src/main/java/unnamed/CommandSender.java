package unnamed;

// Base of the senders: builds one message (ids and layouts: stubs/src/stubs/Protocol.java) and queues it on
// Connection2, which sends it once the key has arrived.
public class CommandSender
{
	protected Packet packet;

	protected final void begin(byte type)
	{
		packet = new Packet(type);
	}

	protected final void putByte(int value)
	{
		try
		{
			packet.getOutput().writeByte(value);
		}
		catch (Exception e)
		{
		}
	}

	protected final void putShort(int value)
	{
		try
		{
			packet.getOutput().writeShort(value);
		}
		catch (Exception e)
		{
		}
	}

	protected final void putInt(int value)
	{
		try
		{
			packet.getOutput().writeInt(value);
		}
		catch (Exception e)
		{
		}
	}

	protected final void putString(String value)
	{
		try
		{
			packet.getOutput().writeUTF(value == null ? "" : value);
		}
		catch (Exception e)
		{
		}
	}

	protected final void send()
	{
		Connection2.getInstance().send(packet);
	}
}
