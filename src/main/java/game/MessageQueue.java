/*
 * Outgoing packet queue for a SocketClient: enqueue appends packets, and run loops while the
 * connection is connected, writing them oldest first.
 */
package game;

import java.io.IOException;
import java.util.Vector;

public final class MessageQueue
  implements Runnable
{
  private final Vector queue;
  private SocketClient connection;

  public final void enqueue(DataPacket packet)
  {
    queue.addElement(packet);
  }

  public final void run() {
    try {
      while (connection.connected)
      {
        // Until the connection reports encrypted, packets just wait in the queue.
        if (connection.encrypted) {
          while (queue.size() > 0) {
            DataPacket packet = (DataPacket)queue.elementAt(0);
            queue.removeElementAt(0);
            SocketClient.writePacket(connection, packet);
          }
        }
        try { Thread.sleep(10L); } catch (InterruptedException ex) {  }
      }
      return;
    }
    catch (IOException e)
    {
      // A write failure ends the loop; later packets stay queued.
      e.printStackTrace();
    }
  }

  public MessageQueue(SocketClient client)
  {
    connection = client;
    queue = new Vector();
  }
}
