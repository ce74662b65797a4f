package unnamed;

import main.GameView;

public final class ResetTask implements Action {
    private EditorMenu owner;

    ResetTask(EditorMenu owner) {
        this.owner = owner;
    }

    public final void run() {
        GameView.closeDialog();
        this.owner.target.state = this.owner.target.initialState;
        this.owner.target.button = VillageScreen.getInstance().emptyButton;
        this.owner.target.selection = null;
        HouseEditor.returnToSpawn(this.owner.target);
    }
}
