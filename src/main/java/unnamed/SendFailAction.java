package unnamed;

import main.GameView;

public final class SendFailAction implements Action
{
    SendFailAction(MessageScreen screen) {
    }

    public final void run() {
        GameView.showMessage("Không thể gửi tin nhắn.");
    }
}
