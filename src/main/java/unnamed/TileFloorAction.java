package unnamed;

// "Lát gạch": lists the floor and wall tiles with their prices.
public final class TileFloorAction implements Action {

    private final HouseEditor owner;

    TileFloorAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        HouseEditor.showTileMenu(owner);
    }
}
