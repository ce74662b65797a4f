package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class OpenMessageAction implements Callback {
    private final MessageRecord target;

    OpenMessageAction(LevelMap levelMap, MessageRecord messageRecord) {
        target = messageRecord;
    }

    public void run() {
        if (target.kind != -1) {
            MenuScreen.getInstance().openFeature(target.kind);
            GameCanvas.hideDialog();
        } else if (target.phone != null && !target.phone.equals("")) {
            GameMidlet.openUrl(target.phone);
        } else {
            GameMidlet.sendSms(target.time, target.status, new ShowMessageAction(this), null);
        }
    }
}
