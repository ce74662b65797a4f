package game;

import game.main.GameMidlet;

// "Tặng game cho..": a text message with the game's address, to a number the phone asks for.
public final class GiveGameAction implements Callback {
	GiveGameAction(SocialScreen owner) {
	}

	public final void run() {
		GameMidlet.openUrl("sms:?body=http://wap.gamestudio.example");
	}
}
