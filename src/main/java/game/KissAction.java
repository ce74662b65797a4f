package game;

// "Hôn" on the selected avatar.
public final class KissAction implements Callback {
	/**
	 * The owner is not kept; the action uses SocialScreen's static selection.
	 */
	KissAction(SocialScreen owner) {
	}

	public final void run() {
		SocialScreen.kissPlayer();
	}
}
