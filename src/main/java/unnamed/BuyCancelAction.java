package unnamed;

// "lượng" for the piece of furniture just put down: it is paid in luong when the house is saved.
public final class BuyCancelAction implements Action {

    private final HouseEditor owner;
    private final TileInfo piece;

    BuyCancelAction(HouseEditor owner, TileInfo piece) {
        this.owner = owner;
        this.piece = piece;
    }

    public final void run() {
        // Currency 2 is luong; pay takes the piece back off the map if the player can't pay.
        BuyConfirmAction.pay(owner, 2, piece.luongPrice);
    }
}
