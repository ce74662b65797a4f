package game;

// An action of the action menu (GameStrings.animalActions): states 10 (jump) to 13.
public final class StatAction implements Callback {
	private final int index;

	StatAction(SocialScreen owner, int index) {
		this.index = index;
	}

	/**
	 * Index 0 gives state 10 (jump) and index 3 gives state 13.
	 */
	public final void run() {
		SocialScreen.changeState((byte) (10 + this.index));
	}
}
