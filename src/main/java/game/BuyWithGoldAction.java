package game;

import game.main.GameCanvas;

// Buys a seed or supply of the farm shop with lượng.
public final class BuyWithGoldAction implements Callback {
	private final int itemId;
	private final int price;

	BuyWithGoldAction(FarmScreen2 owner, int itemId, int index, int price) {
		this.itemId = itemId;
		this.price = price;
	}

	public final void run() {
		// Currency 2 is lượng. When the price can't be paid, nothing is sent and the shop dialog
		// stays open.
		if (GameCanvas.canAfford(2, this.price)) {
			GameCanvas.hideDialog();
			EventBus.getInstance().buyFarmItem(this.itemId, 2);
		}
	}
}
