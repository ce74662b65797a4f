/*
 * Follows the same steps as NextItemAction, but over the controller's owned-item list: index plus
 * one, wrap to 0 at the end, then select that item. It uses the same index accessor as the
 * placed-item actions.
 */
package game;

// Steps through the alternate item list, wrapping around to the first
public final class PrevItemAction implements Callback {

	private HouseController controller;

	PrevItemAction(HouseController controller) {
		this.controller = controller;
	}

	public final void run() {
		HouseController.setIndex(this.controller, HouseController.getIndex(this.controller) + 1);
		if (HouseController.getIndex(this.controller) >= HouseController.getOwnedItems(this.controller).size()) {
			HouseController.setIndex(this.controller, 0);
		}
		// Needs a non-empty owned list, since elementAt(0) would throw.
		Item item = (Item) HouseController.getOwnedItems(this.controller).elementAt(HouseController.getIndex(this.controller));
		HouseController.setSelected(this.controller, item);
	}
}
