/*
 * Action that opens feature 0 over the network and then opens the homepage view.
 */
package unnamed;

import main.GameView;

public final class ResetAction implements Action {

    ResetAction(ChestMenuAction menu) {
    }

    public final void run() {
        Network.getInstance().openFeature(0);
        GameView.openHomepage();
    }
}
