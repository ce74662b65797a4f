/*
 * Works on the controller's shared index and placed-item list, then hands the chosen item to
 * setSelected. With three items, index 2 becomes 3, wraps to 0, and item 0 is selected.
 */
package game;

// Selects the next item, wrapping around to the first
public final class NextItemAction implements Callback {

	private HouseController controller;

	NextItemAction(HouseController controller) {
		this.controller = controller;
	}

	public final void run() {
		HouseController.setIndex(this.controller, HouseController.getIndex(this.controller) + 1);
		if (HouseController.getIndex(this.controller) >= HouseController.getPlacedItems(this.controller).size()) {
			HouseController.setIndex(this.controller, 0);
		}
		// Needs a non-empty list, since elementAt(0) on an empty Vector throws.
		Item item = (Item) HouseController.getPlacedItems(this.controller).elementAt(HouseController.getIndex(this.controller));
		HouseController.setSelected(this.controller, item);
	}
}
