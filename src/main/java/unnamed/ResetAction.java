package unnamed;

public final class ResetAction implements Action {

    ResetAction(ChestMenuAction menu) {
    }

    public final void onAction() {
        UiManager.getInstance().setMode(0);
        GameView.openHomepage();
    }
}
