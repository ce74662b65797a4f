package unnamed;

import main.GameView;

public final class ResetAction implements Action {

    ResetAction(ChestMenuAction menu) {
    }

    public final void run() {
        UiManager.getInstance().setMode(0);
        GameView.openHomepage();
    }
}
