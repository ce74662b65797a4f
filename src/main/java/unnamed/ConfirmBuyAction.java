package unnamed;

import main.GameView;

// Buys a shop item with xu (-24, currency 1).
public final class ConfirmBuyAction implements Action {

	private final Icon item;

	ConfirmBuyAction(Icon item) {
		this.item = item;
	}

	public final void run() {
		GameView.closeDialog();
		if (GameView.hasEnoughMoney(0, item.prices[0])) {
			HouseCommandSender.getInstance().sendItemAt(item.id, 1);
		}
	}
}
