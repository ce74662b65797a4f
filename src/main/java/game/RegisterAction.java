package game;

import game.main.GameCanvas;

/**
 * Registers a new account from the login form: shows a notice, connects, leaves register mode and
 * sends the username in lower case with its surrounding spaces trimmed.
 */
public final class RegisterAction implements Callback {
  private LoginScreen owner;

  RegisterAction(LoginScreen owner) {
    this.owner = owner;
  }

  public final void run() {
    GameCanvas.showNotice("Đang đăng ký...");
    GameCanvas.connect();
    owner.serverStatus = owner.passField.getText();
    LoginScreen.clearRegisterMode(owner, false);
    MenuScreen session = MenuScreen.getInstance();
    String username = owner.userField.getText().toLowerCase().trim();
    session.register(username);
  }
}
