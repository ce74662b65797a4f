package game;

// "Tặng quà": the items one can give the selected avatar.
public final class GiftAction implements Callback {
	private final SocialScreen owner;

	GiftAction(SocialScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		// Builds the owner's gift menu when the entry is chosen.
		this.owner.buildGiftMenu();
	}
}
