package unnamed;

import main.GameView;

// Buys a shop item with xu (-24, currency 1).
public final class ConfirmBuyAction implements Action {

	private final Icon item;

	ConfirmBuyAction(Icon item) {
		this.item = item;
	}

	public final void run() {
		buy(item, 1);
	}

	// Buys the item in xu (1) or luong (2, CancelBuyAction) if the player has that much.
	static void buy(Icon item, int currency) {
		GameView.closeDialog();
		// prices[0] is the xu price and prices[1] the luong price. Without enough money, nothing
		// is sent.
		if (GameView.hasEnoughMoney(currency == 1 ? 0 : 2, item.prices[currency - 1])) {
			HouseCommandSender.getInstance().buyPart(item.id, currency);
		}
	}
}
