package game;

// Eggs taken from a friend's chickens while the dog is there: sent when the visitor walks out.
public final class StealEggAction implements Callback {
	private final Tile animal;

	StealEggAction(FarmScreen2 owner, Tile animal) {
		this.animal = animal;
	}

	public final void run() {
		EventBus.getInstance().collect(FarmScreen2.ownerId, this.animal.id);
	}
}
