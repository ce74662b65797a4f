/*
 * Callback handed to sendSms; its run shows a fixed short message.
 */
package game;

import game.main.GameCanvas;

public final class ShowMessageAction implements Callback {
    ShowMessageAction(OpenMessageAction openMessageAction) {}

    public void run() {
        GameCanvas.showMessage("Nhắn tin");
    }
}
