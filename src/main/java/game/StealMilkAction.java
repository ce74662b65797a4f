package game;

// Milk taken from a friend's cows while the dog is there: sent when the visitor walks out.
public final class StealMilkAction implements Callback {
	private final Tile animal;

	StealMilkAction(FarmScreen2 owner, Tile animal) {
		this.animal = animal;
	}

	public final void run() {
		EventBus.getInstance().collect(FarmScreen2.ownerId, this.animal.id);
	}
}
