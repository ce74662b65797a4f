package unnamed;

import main.GameView;

// "Có" to changing house: asks the server for the house types and their prices (-44).
public final class MoveHouseAction implements Action {

    /**
     * The confirm action is accepted but not stored; run uses no state from it.
     */
    MoveHouseAction(ConfirmMoveAction confirm) {
    }

    public final void run() {
        GameView.openHomepage();
        HouseCommandSender.getInstance().requestHouseTypes();
    }
}
