package game;

// The shop entry of the farm's sign board.
public final class OpenFarmShopAction implements Callback {
	private final FarmScreen2 owner;

	OpenFarmShopAction(FarmScreen2 owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.showShopMenu();
	}
}
