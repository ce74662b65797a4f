package unnamed;

import main.GameView;

// "Bỏ": gives the selected piece of furniture back (-66); the answer removes it from the house.
public final class TakeBackAction implements Action {

    private final HouseEditor owner;

    TakeBackAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        // The cursor must index an owned piece; an out-of-range index throws.
        PieceSprite piece = (PieceSprite) HouseEditor.getOwnedItems(owner).elementAt(HouseEditor.getCursorItem(owner));
        GameView.openHomepage();
        // Piece coordinates are pixels and the command takes 24-pixel cells, so x 72 gives cell 3.
        HouseCommandSender.getInstance().takeBack(piece.tileId, piece.x / 24, piece.y / 24);
    }
}
