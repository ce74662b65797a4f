package game;

// Buys the crop of the farm shop (its id is its index).
public final class SelectSeedAction implements Callback {
	private final FarmScreen2 owner;
	private final int index;

	SelectSeedAction(FarmScreen2 owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public final void run() {
		FarmScreen2.showPlantOptions(this.owner, this.index, 0);
	}
}
