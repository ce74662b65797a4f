package game;

import game.main.GameCanvas;

// "Top cao thủ": asks for the top list by level (the reply opens it).
public final class ShowRankingAction implements Callback {
	ShowRankingAction(ProfileScreen owner) {
	}

	public final void run() {
		GameCanvas.showHome();
		RequestSender.getInstance().requestTop();
	}
}
