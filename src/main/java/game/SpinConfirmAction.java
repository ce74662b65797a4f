package game;

import game.main.GameCanvas;

public final class SpinConfirmAction implements Callback {

    private final Item2 item;

    SpinConfirmAction(LotterySpinAction spin, Item2 item) {
        this.item = item;
    }

    public final void run() {
        Chatlist2.getInstance().rightCommand.action.run();
        LuckyWheelScreen.getInstance().open(GameCanvas.screen, this.item.id);
    }
}
