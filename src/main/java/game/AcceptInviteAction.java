package game;

import game.main.GameCanvas;

// Yes to an invitation home (the reply takes one to the house).
public final class AcceptInviteAction implements Callback {
	private final int playerId;

	AcceptInviteAction(SocialScreen owner, int playerId) {
		this.playerId = playerId;
	}

	public final void run() {
		// The house screen is shown before the reply is sent.
		GameCanvas.showHome();
		// Reply kind 1 with the inviting player's id.
		EventBus.getInstance().sendInvite(1, this.playerId);
	}
}
