package game;

import game.main.GameCanvas;

/**
 * Makes sure a connection exists, showing a notice while it connects, and sends request 4 carrying
 * the given URL.
 */
public final class ConnectAndSendAction implements Callback {
  private final String url;

  ConnectAndSendAction(LoginScreen screen, String url) {
    this.url = url;
  }

  public final void run() {
    if (!SocketClient.getInstance().connected) {
      GameCanvas.showNotice("Đang kết nối...");
      GameCanvas.connect();
    } else {
      GameCanvas.hideDialog();
    }

    MenuScreen.getInstance().sendRequest((byte)4, url);
  }
}
