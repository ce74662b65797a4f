/*
 * Closes the dialog, then on level 10 asks to join map 9 and on any other level opens the shop.
 */
package game;

import game.main.GameCanvas;

public final class ExitGameAction implements Callback {
    ExitGameAction(LevelMap levelMap) {}

    public void run() {
        GameCanvas.hideDialog();
        if (LevelMap.currentLevel == 10) {
            EventBus.getInstance().joinMap(9, -1);
        } else {
            ShopScreen.getInstance();
            ShopScreen.openShop();
        }
    }
}
