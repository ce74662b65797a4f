/*
 * Shows a fixed message telling the user how to recover a lost password.
 */
package game;

import game.main.GameCanvas;

public final class PasswordHintAction implements Callback {
  PasswordHintAction(LoginScreen screen) {
  }

  public final void run() {
    GameCanvas.showMessage("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.");
  }
}
