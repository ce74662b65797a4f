package unnamed;

import main.GameView;

// "Có" to saving the edited house: sends it (-46, cost 0), the server answers with its price or done.
public final class ConfirmYesAction implements Action {

    private final HouseEditor owner;

    ConfirmYesAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        send(owner, 0);
    }

    // Sends the tiles and all pieces of the house; the pieces placed in this edit carry the currency they are paid in.
    static void send(HouseEditor owner, int cost) {
        GameView.openHomepage();
        HouseCommandSender.getInstance().sendBatchUpdate(GameMap.mapTiles, HouseEditor.getOwnedItems(owner),
                HouseEditor.getPlacedItems(owner), cost);
    }
}
