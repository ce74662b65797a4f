package unnamed;

// A floor or wall tile of the "Lát gạch" list: the cursor now lays it with "OK".
public final class SelectTileAction implements Action {

    private final HouseEditor owner;
    private final int tile;

    SelectTileAction(HouseEditor owner, int tile) {
        this.owner = owner;
        this.tile = tile;
    }

    public final void run() {
        HouseEditor.setSelectedIndex(owner, tile);
        // Tiles listed before the first wall tile are floors and get label 1; walls get label 0.
        HouseEditor.setLabelIndex(owner, HouseEditor.tileIndexOf(owner, tile) < HouseEditor.getFirstWallTile() ? 1 : 0);
        owner.centerButton = owner.okButton;
        owner.rightButton = owner.doneButton;
        // While a tile is held there is no left key: "OK" lays it and the right key ends.
        owner.leftButton = null;
    }
}
