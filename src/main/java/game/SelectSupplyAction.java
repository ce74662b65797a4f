/*
 * Opens the buy options in mode 2 for the supply whose shop id is index + 101.
 */
package game;

// Buys the supply of the farm shop.
public final class SelectSupplyAction implements Callback {
	private final FarmScreen2 owner;
	private final int index;

	SelectSupplyAction(FarmScreen2 owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public final void run() {
		// For example, index 0 looks up id 101; when no shop item has that id, nothing happens.
		if (World.getShopItem(this.index + 101) != null) {
			FarmScreen2.showPlantOptions(this.owner, this.index + 101, 2);
		}
	}
}
