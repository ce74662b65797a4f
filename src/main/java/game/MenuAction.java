package game;

// The area screen's "Menu" soft key: settings, share, other games, leave.
public final class MenuAction implements Callback {
	private final SocialScreen owner;

	MenuAction(SocialScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.buildSettingsMenu();
	}
}
