/*
 * Action that shows a fixed message saying a chat message could not be sent.
 */
package unnamed;

import main.GameView;

public final class SendFailAction implements Action
{
    SendFailAction(ChatWindow screen) {
    }

    public final void run() {
        GameView.showMessage("Không thể gửi tin nhắn.");
    }
}
