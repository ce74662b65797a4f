package game;

// "Tưới nước": walks to the plot and waters it.
public final class WaterAction implements Callback {
	private final FarmScreen2 owner;

	WaterAction(FarmScreen2 owner) {
		this.owner = owner;
	}

	public final void run() {
		FarmScreen2.startAction(this.owner, (byte) 1);
	}
}
