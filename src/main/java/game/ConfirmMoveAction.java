/*
 * Asks the player to confirm a house change that loses the old house's contents; confirming runs
 * MoveHouseAction.
 */
package game;

import game.main.GameCanvas;

public final class ConfirmMoveAction implements Callback {
    ConfirmMoveAction(HouseController controller) {}

    public void run() {
        GameCanvas.showConfirm(
            "Nếu đổi nhà bạn sẽ mất hết đồ trong nhà cũ, bạn muốn không ?",
            new MoveHouseAction(this));
    }
}
