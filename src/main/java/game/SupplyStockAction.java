package game;

// The centre key on a supply of the warehouse: the warehouse only shows what is in store.
public final class SupplyStockAction implements Callback {
	SupplyStockAction(FarmScreen2 owner) {
	}

	/**
	 * The key does nothing here; stored supplies are only shown.
	 */
	public final void run() {
	}
}
