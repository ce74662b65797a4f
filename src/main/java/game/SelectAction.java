package game;

// The centre key on the map: the menu on the selected avatar, else one's own.
public final class SelectAction implements Callback {
	private final SocialScreen owner;

	SelectAction(SocialScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		if (SocialScreen.selectedPlayer != null) {
			this.owner.buildFriendMenu();
		} else {
			this.owner.buildActionMenu();
		}
	}
}
