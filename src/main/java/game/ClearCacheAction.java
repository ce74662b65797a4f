/*
 * Runs after the clear-cache confirmation: shows a notice, then calls Player.reset.
 */
package game;

import game.main.GameCanvas;

public final class ClearCacheAction implements Callback {
  ClearCacheAction(ConfirmClearCacheAction confirm) {
  }

  public final void run() {
    GameCanvas.showMessage("Đã Xóa bộ nhớ tạm");
    Player.reset();
  }
}
