package game;

// The warehouse entry of the farm's sign board.
public final class OpenWarehouseAction implements Callback {
	private final FarmScreen2 owner;

	OpenWarehouseAction(FarmScreen2 owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.showWarehouse();
	}
}
