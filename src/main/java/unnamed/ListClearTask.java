/*
 * An Action that removes each placed sprite from the editor's list and from GameMap.overlays, then
 * returns the editor to its spawn.
 */
package unnamed;

public final class ListClearTask implements Action {

    private HouseEditor owner;

    ListClearTask(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        // Walks from the end so each removal leaves the unvisited indexes unchanged.
        for (int index = HouseEditor.getPlacedItems(owner).size() - 1; index >= 0; index--) {
            PieceSprite sprite = (PieceSprite) HouseEditor.getPlacedItems(owner).elementAt(index);
            HouseEditor.getPlacedItems(owner).removeElement(sprite);
            GameMap.overlays.removeElement(sprite);
        }
        HouseEditor.getPlacedItems(owner).removeAllElements();
        HouseEditor.returnToSpawn(owner);
    }
}
