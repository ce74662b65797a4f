package unnamed;

import java.util.Vector;

// The send queue of Connection2 (ConnectTask starts it): while connected, it sends the queued messages in order
// once the key has arrived.
public final class MessageQueue implements Runnable
{
	private final Vector queue = new Vector();
	private final Connection2 connection;

	MessageQueue(Connection2 connection)
	{
		this.connection = connection;
	}

	public final void enqueue(Packet packet)
	{
		queue.addElement(packet);
	}

	public final void run()
	{
		while (connection.connected)
		{
			if (connection.encrypted)
			{
				while (queue.size() > 0)
				{
					Packet packet = (Packet) queue.elementAt(0);
					queue.removeElementAt(0);
					Connection2.send(connection, packet);
				}
			}
			try
			{
				Thread.sleep(10L);
			}
			catch (InterruptedException e)
			{
			}
		}
	}
}
