package game;

// "Mời đến nhà": invites the selected avatar home.
public final class InviteHomeAction implements Callback {
	/**
	 * The owner is not kept; the action uses SocialScreen's static selection.
	 */
	InviteHomeAction(SocialScreen owner) {
	}

	public final void run() {
		SocialScreen.inviteSelected();
	}
}
