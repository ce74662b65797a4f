/*
 * Runs when the login screen's hotline is chosen. If the hotline is set, it dials it through a
 * tel: URI; otherwise it connects if needed and sends request 5.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class CallOrSendAction implements Callback {
  private LoginScreen owner;

  CallOrSendAction(LoginScreen owner) {
    this.owner = owner;
  }

  public final void run() {
    if (!owner.hotline.equals("")) {
      GameMidlet.openUrl("tel:" + owner.hotline);
    } else {
      if (!SocketClient.getInstance().connected) {
        GameCanvas.showNotice("Đang kết nối...");
        GameCanvas.connect();
      } else {
        GameCanvas.hideDialog();
      }

      MenuScreen.getInstance().sendRequest((byte)5, null);
    }
  }
}
