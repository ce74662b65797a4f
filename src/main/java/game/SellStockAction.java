package game;

// "Bán": sells the produce in store, after asking.
public final class SellStockAction implements Callback {
	private final FarmScreen2 owner;
	private final ItemInfo item;

	SellStockAction(FarmScreen2 owner, ItemInfo item) {
		this.owner = owner;
		this.item = item;
	}

	public final void run() {
		FarmScreen2.confirmSellAll(this.owner, this.item.id);
	}
}
