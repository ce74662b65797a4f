/*
 * Asks the user to confirm clearing the cache; when they confirm, a ClearCacheAction runs.
 */
package game;

import game.main.GameCanvas;

public final class ConfirmClearCacheAction implements Callback {
  ConfirmClearCacheAction(LoginScreen screen) {
  }

  public final void run() {
    GameCanvas.showConfirm(
      "Bạn có chắc muốn xóa bộ nhớ tạm không? Chỉ dùng khi bạn không đăng nhập được game nhiều lần.",
      new ClearCacheAction(this));
  }
}
