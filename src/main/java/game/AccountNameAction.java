/*
 * Asks for the account name in the shared overlay text prompt, then passes it on through
 * PhoneNumberAction.
 */
package game;

import game.main.GameCanvas;

public final class AccountNameAction implements Callback {
    final LoginScreen screen;

    AccountNameAction(LoginScreen loginScreen) {
        screen = loginScreen;
    }

    public void run() {
        Overlay dialog = GameCanvas.overlay;
        dialog.show("Tên tài khoản", new PhoneNumberAction(this), 3);
        // Makes the configured overlay the current popup.
        GameCanvas.popup = GameCanvas.overlay;
    }
}
