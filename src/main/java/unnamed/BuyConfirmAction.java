package unnamed;

import java.util.Vector;

import main.GameView;

// "xu" for the piece of furniture just put down: it is paid in xu when the house is saved.
public final class BuyConfirmAction implements Action {

    private final HouseEditor owner;
    private final TileInfo piece;

    BuyConfirmAction(HouseEditor owner, TileInfo piece) {
        this.owner = owner;
        this.piece = piece;
    }

    public final void run() {
        pay(owner, 1, piece.xuPrice);
    }

    // Marks the last placed piece with its currency (1 xu, 2 luong), or takes it off the map if the player can't pay.
    static void pay(HouseEditor owner, int currency, int price) {
        GameView.closeDialog();
        Vector placed = HouseEditor.getPlacedItems(owner);
        // The piece just put down is the last element. placed must not be empty, since
        // Vector.lastElement throws on an empty Vector.
        PieceSprite last = (PieceSprite) placed.lastElement();
        // hasEnoughMoney takes 0 for xu and 2 for luong.
        if (GameView.hasEnoughMoney(currency == 1 ? 0 : 2, price)) {
            last.type = currency;
        } else {
            // The piece is removed from both the placed list and the map overlays, so it no longer
            // shows.
            placed.removeElement(last);
            GameMap.overlays.removeElement(last);
        }
    }
}
