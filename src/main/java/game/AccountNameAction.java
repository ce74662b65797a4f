package game;

import game.main.GameCanvas;

public final class AccountNameAction implements Action {
    final LoginScreen screen;

    AccountNameAction(LoginScreen loginScreen) {
        screen = loginScreen;
    }

    public void run() {
        Overlay dialog = GameCanvas.inputDialog;
        dialog.show("Tên tài khoản", new PhoneNumberAction(this), 3);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
