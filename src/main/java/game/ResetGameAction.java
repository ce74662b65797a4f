package game;

import game.main.GameCanvas;

public final class ResetGameAction implements Action {
    ResetGameAction(LevelMap levelMap) {}

    public void run() {
        GameCanvas.closeDialog();
        ShopScreen.getInstance();
        ShopScreen.openShop();
    }
}
