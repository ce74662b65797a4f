package game;

// A crop taken from a friend's plot while the dog is there: sent when the visitor walks out.
public final class StealCropAction implements Callback {
	private final int plotIndex;

	StealCropAction(FarmScreen2 owner, int plotIndex) {
		this.plotIndex = plotIndex;
	}

	public final void run() {
		EventBus.getInstance().harvest(FarmScreen2.ownerId, this.plotIndex);
	}
}
