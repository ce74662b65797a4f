package game;

import game.main.GameMidlet;

// Leaves the game for the player's page on the game's site.
public final class OpenProfileAction implements Callback {
	private final Actor user;

	OpenProfileAction(RoomEntryAction owner, Actor user) {
		this.user = user;
	}

	public final void run() {
		GameMidlet.openUrl(new StringBuffer("http://portal.example/view/login.php?username=").append(this.user.name)
			.append("&nav=profile").toString());
	}
}
