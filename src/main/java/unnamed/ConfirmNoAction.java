package unnamed;

import main.GameView;

// "Không" to saving the edited house (or to the price the server asks): the pieces placed in the edit leave the map.
public final class ConfirmNoAction implements Action {
    private HouseEditor owner;

    ConfirmNoAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        GameView.closeDialog();
        new ListClearTask(this.owner).run();
    }
}
