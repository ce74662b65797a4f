package unnamed;

// Buys a shop item with luong (-24, currency 2).
public final class CancelBuyAction implements Action {

	private final Icon item;

	CancelBuyAction(Icon item) {
		this.item = item;
	}

	public final void run() {
		ConfirmBuyAction.buy(item, 2);
	}
}
