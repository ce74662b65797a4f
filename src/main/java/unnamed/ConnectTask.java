/*
 * Opens a socket to the URL after starting a ConnectRunnable thread, and lowers the current
 * thread's priority. On success it stores the socket and its data output and input streams on the
 * owning Connection2, starts two reader threads, records the start time and sends a packet of type
 * -27. On failure it waits half a second. Unless the attempt was cancelled, it then disconnects
 * the owner and shows a failure message, but only if a handler is attached.
 */
package unnamed;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.io.Connector;

public final class ConnectTask implements Runnable {

    private final String url;
    final Connection2 owner;

    ConnectTask(Connection2 owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public final void run() {
        // Cleared first, so only a cancel made during this attempt skips the failure report.
        Connection2.cancelled = false;
        new Thread(new ConnectRunnable(this)).start();
        owner.connecting = true;
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        owner.connected = true;
        try {
            System.out.println(new StringBuffer(">").append(url).append("<").toString());
            // A URL that opens as anything but a socket fails the cast and takes the failure path
            // below.
            Connection2.setConnection(owner, (SocketConnection) Connector.open(url));
            Connection2.setOutput(owner, ((OutputConnection) Connection2.getConnection(owner)).openDataOutputStream());
            owner.in = ((InputConnection) Connection2.getConnection(owner)).openDataInputStream();
            new Thread(Connection2.createReader(owner)).start();
            owner.readThread = new Thread(new PacketReader(owner));
            owner.readThread.start();
            owner.startTime = System.currentTimeMillis();
            Connection2.send(owner, new Packet((byte) -27));
            owner.connecting = false;
            return;
        } catch (Exception ex) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ie) {}
            if (Connection2.cancelled) {
                return;
            }
            System.out.println(new StringBuffer("cannot connect to ").append(this.url).toString());
            if (owner.handler != null) {
                owner.disconnect();
                main.GameView.showMessage("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
            }
            return;
        }
    }
}
