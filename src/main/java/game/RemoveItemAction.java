/*
 * Removes the item at the controller's index from LevelMap.effects and the placed list, and resets
 * the index to 0. It then selects the new first item or, if none remain, runs the left command's
 * action.
 */
package game;

// Removes the selected item from the map and the item list
public final class RemoveItemAction implements Callback {

	private HouseController controller;

	RemoveItemAction(HouseController controller) {
		this.controller = controller;
	}

	public final void run() {
		Item item = (Item) HouseController.getPlacedItems(this.controller).elementAt(HouseController.getIndex(this.controller));
		LevelMap.effects.removeElement(item);
		HouseController.getPlacedItems(this.controller).removeElement(item);
		HouseController.setIndex(this.controller, 0);
		if (HouseController.getPlacedItems(this.controller).size() == 0) {
			// With the list empty there is nothing to select, so control goes to the left
			// command's action.
			this.controller.leftCommand.action.run();
			return;
		}
		HouseController.setSelected(this.controller, (Item) HouseController.getPlacedItems(this.controller).elementAt(0));
	}
}
