package game;

// OK on "caught while stealing" (message 67): what was stolen is lost and the visitor is sent out of the farm.
public final class CaughtAction implements Callback {
	private final FarmScreen2 owner;

	CaughtAction(FarmScreen2 owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.clearAndReset();
	}
}
