/*
 * Callback for an item row: slot 99 asks for confirmation and then spins through
 * SpinConfirmAction, while any other slot passes the item to ShopScreen.confirmUse.
 */
package game;

import game.main.GameCanvas;

public final class LotterySpinAction implements Callback {

    private final int slot;
    private final Item item;

    LotterySpinAction(SocialScreen panel, int slot, Item item) {
        this.slot = slot;
        this.item = item;
    }

    public final void run() {
        if (this.slot == 99) {
            GameCanvas.showConfirm("Ban có muốn quay số món đồ này không ?", new SpinConfirmAction(this, this.item));
        } else {
            ShopScreen.confirmUse(this.item);
        }
    }
}
