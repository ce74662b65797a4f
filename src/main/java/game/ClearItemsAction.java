package game;

// Removes every item from the map and the item list
public final class ClearItemsAction implements Callback {

	private HouseController controller;

	ClearItemsAction(HouseController controller) {
		this.controller = controller;
	}

	public final void run() {
		for (int i = HouseController.getItems(this.controller).size() - 1; i >= 0; --i) {
			Item item = (Item) HouseController.getItems(this.controller).elementAt(i);
			HouseController.getItems(this.controller).removeElement(item);
			LevelMap.effects.removeElement(item);
		}
		HouseController.getItems(this.controller).removeAllElements();
		HouseController.onItemsCleared(this.controller);
	}
}
