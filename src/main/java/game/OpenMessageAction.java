/*
 * Acts on a message record in priority order: a kind other than -1 opens that menu feature and
 * closes the dialog, otherwise a non-empty url is opened, otherwise the record's SMS is sent.
 */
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
        } else if (target.url != null && !target.url.equals("")) {
            GameMidlet.openUrl(target.url);
        } else {
            GameMidlet.sendSms(target.smsText, target.smsNumber, new ShowMessageAction(this), null);
        }
    }
}
