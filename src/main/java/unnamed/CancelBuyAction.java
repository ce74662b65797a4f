package unnamed;

import main.GameView;

// Buys a shop item with luong (-24, currency 2).
public final class CancelBuyAction implements Action {

	private final Icon item;

	CancelBuyAction(Icon item) {
		this.item = item;
	}

	public final void run() {
		GameView.closeDialog();
		if (GameView.hasEnoughMoney(2, item.prices[1])) {
			HouseCommandSender.getInstance().sendItemAt(item.id, 2);
		}
	}
}
