package game;

import game.main.GameCanvas;

public final class ShowMessageAction implements Action {
    ShowMessageAction(OpenMessageAction openMessageAction) {}

    public void run() {
        GameCanvas.showAlert("Nhắn tin");
    }
}
