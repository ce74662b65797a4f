/*
 * Callback bound to one HouseController: walks its placed-item list from the end, dropping each
 * entry there and from LevelMap.effects, then calls onItemsCleared.
 */
package game;

// Removes every item from the map and the item list
public final class ClearItemsAction implements Callback {

	private HouseController controller;

	ClearItemsAction(HouseController controller) {
		this.controller = controller;
	}

	public final void run() {
		// Iterating backwards keeps the remaining indices valid while elements are removed.
		for (int i = HouseController.getPlacedItems(this.controller).size() - 1; i >= 0; --i) {
			Item item = (Item) HouseController.getPlacedItems(this.controller).elementAt(i);
			HouseController.getPlacedItems(this.controller).removeElement(item);
			LevelMap.effects.removeElement(item);
		}
		HouseController.getPlacedItems(this.controller).removeAllElements();
		HouseController.onItemsCleared(this.controller);
	}
}
