/*
 * Closes the dialog and opens the shop screen; the level map passed in is not kept.
 */
package game;

import game.main.GameCanvas;

public final class ResetGameAction implements Callback {
    ResetGameAction(LevelMap levelMap) {}

    public void run() {
        GameCanvas.hideDialog();
        ShopScreen.getInstance();
        ShopScreen.openShop();
    }
}
