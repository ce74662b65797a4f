package game;

import game.main.GameCanvas;

// Buys a seed or supply of the farm shop with xu from the farm account.
public final class BuyWithXuAction implements Callback {
	private final int itemId;
	private final int price;

	BuyWithXuAction(FarmScreen2 owner, int itemId, int index, int price) {
		this.itemId = itemId;
		this.price = price;
	}

	public final void run() {
		// Currency 1 is xu. When the price can't be paid, nothing is sent and the shop dialog
		// stays open.
		if (GameCanvas.canAfford(1, this.price)) {
			GameCanvas.hideDialog();
			EventBus.getInstance().buyFarmItem(this.itemId, 1);
		}
	}
}
