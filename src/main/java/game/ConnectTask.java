/*
 * Runnable holding a SocketClient and an endpoint URL. run opens the socket, attaches data output
 * and input streams, starts the client's queue thread and a MessageReader thread, and sends one
 * packet of type -27. State is shared with the client's other threads through fields on the
 * SocketClient (connecting, connected, input, thread, lastActivity) and the static resetting flag.
 * If the open fails and no reset happened meanwhile, the client is disconnected and an error
 * message is shown.
 */
package game;

import game.main.GameCanvas;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.io.Connector;

/**
 * Opens the socket connection in the background and starts the client's worker threads.
 */
public final class ConnectTask implements Runnable {

    private final String url;
    final SocketClient client;

    ConnectTask(SocketClient owner, String addressUrl) {
        this.client = owner;
        this.url = addressUrl;
    }

    public final void run() {
        // Cleared before the attempt so that a reset raised while connecting can be seen in the
        // failure path.
        SocketClient.resetting = false;
        new Thread(new ReaderThread(this)).start();
        client.connecting = true;
        // Priority 1 is Thread.MIN_PRIORITY, so the blocking open runs at the lowest priority.
        Thread.currentThread().setPriority(1);
        client.connected = true;
        try {
            String endpoint = url;
            System.out.println(new StringBuffer().append(">").append(endpoint).append("<").toString());
            SocketClient.setSocket(client, (SocketConnection) Connector.open(endpoint));
            SocketClient.setOutput(client, ((OutputConnection) SocketClient.getSocket(client))
                    .openDataOutputStream());
            client.input = ((InputConnection) SocketClient.getSocket(client))
                    .openDataInputStream();
            new Thread(SocketClient.getQueue(client)).start();
            client.thread = new Thread(new MessageReader(client));
            client.thread.start();
            // Stamped just before the first packet is written on the new connection.
            client.lastActivity = System.currentTimeMillis();
            SocketClient.writePacket(client, new DataPacket((byte) -27));
            client.connecting = false;
        } catch (Exception ignored) {
            try {
                // The short pause gives a concurrent reset time to set resetting, which suppresses
                // the failure message.
                Thread.sleep(500L);
            } catch (InterruptedException ignored2) {
            }
            if (SocketClient.resetting) {
                return;
            }
            System.out.println(new StringBuffer().append("cannot connect to ").append(url).toString());
            // The disconnect and message happen only while a listener is attached.
            if (client.listener != null) {
                client.disconnect();
                GameCanvas.showMessage(
                        "Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
            }
        }
    }
}
