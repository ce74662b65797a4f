package game;

// Plants the chosen seed of the store in the plot under the cursor.
public final class PlantSeedAction implements Callback {
	private final FarmScreen2 owner;
	private final int index;

	PlantSeedAction(FarmScreen2 owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public final void run() {
		FarmScreen2.plantStoredCrop(this.owner, this.index);
	}
}
