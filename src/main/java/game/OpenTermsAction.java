package game;

import game.main.GameMidlet;

/**
 * Opens a fixed terms page through the platform URL handler.
 */
public final class OpenTermsAction implements Callback {
  OpenTermsAction(LoginScreen screen) {
  }

  public final void run() {
    GameMidlet.openUrl("http://game.example/dieukhoan.htm");
  }
}
