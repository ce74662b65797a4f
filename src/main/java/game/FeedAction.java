package game;

// "Cho ăn": throws feed to the chickens.
public final class FeedAction implements Callback {
	private final FarmScreen2 owner;

	FeedAction(FarmScreen2 owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.feedAnimal(0);
	}
}
