package game;

// The centre key on a seed of the warehouse: the warehouse only shows what is in store.
public final class SeedStockAction implements Callback {
	SeedStockAction(FarmScreen2 owner) {
	}

	/**
	 * The key does nothing here; stored seeds are only shown.
	 */
	public final void run() {
	}
}
