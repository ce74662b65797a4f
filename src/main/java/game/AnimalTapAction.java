package game;

// The centre key on an animal of the farm: feed, care for or sell it.
public final class AnimalTapAction implements Callback {
	private final FarmScreen2 owner;

	AnimalTapAction(FarmScreen2 owner) {
		this.owner = owner;
	}

	public final void run() {
		// Only a target that is a tile and one of the farm's animals opens the menu; other targets
		// do nothing.
		if (LevelMap.target instanceof Tile && FarmScreen2.animals.contains(LevelMap.target)) {
			FarmScreen2.showAnimalMenu(this.owner);
		}
	}
}
