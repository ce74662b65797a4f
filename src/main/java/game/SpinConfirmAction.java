/*
 * On confirmation, runs the chat panel's right-command action, then opens the lucky wheel for this
 * item's id.
 */
package game;

import game.main.GameCanvas;

public final class SpinConfirmAction implements Callback {

    private final Item item;

    SpinConfirmAction(LotterySpinAction spin, Item item) {
        this.item = item;
    }

    public final void run() {
        ChatPanel2.getInstance().rightCommand.action.run();
        LuckyWheelScreen.getInstance().open(GameCanvas.screen, this.item.id);
    }
}
