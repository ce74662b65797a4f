package game;

import game.main.GameCanvas;

// Started by ConnectTask before it opens the socket: gives up a connection still being opened after 20 seconds
// (ConnectTask then stays silent, as it sees SocketClient.resetting).
public final class ReaderThread implements Runnable {
	private final ConnectTask task;

	ReaderThread(ConnectTask task) {
		this.task = task;
	}

	public final void run() {
		try {
			Thread.sleep(20000L);
		} catch (InterruptedException e) {
		}
		SocketClient client = task.client;
		if (client.connecting) {
			SocketClient.resetting = true;
			client.disconnect();
			GameCanvas.showMessage("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
		}
	}
}
