package game;

import game.main.GameMidlet;

// "Game khác": the studio's page of games.
public final class OtherGameAction implements Callback {
	OtherGameAction(SocialScreen owner) {
	}

	public final void run() {
		GameMidlet.openUrl("http://wap.gamestudio.example");
	}
}
