/*
 * Opens the chat popup with one tab holding a detail button built for the local player; the farm
 * argument is ignored.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;

public final class OpenSelfInfoAction implements Action {
    OpenSelfInfoAction(Farm farm) {
    }

    public final void run() {
        Vector details = new Vector();
        details.addElement(VillageScreen.buildDetailButton(GameMidlet.player));
        ChatPopup.getInstance().setTabs(new String[]{"Bản thân"}, new Vector[1], details);
        ChatPopup.getInstance().updateScreen();
    }
}
