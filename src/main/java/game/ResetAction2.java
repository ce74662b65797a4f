package game;

import game.main.GameCanvas;

// "Nâng cấp rương": asks the server to upgrade the chest, then waits for its answer.
public final class ResetAction2 implements Callback {
	ResetAction2(RoomEntryAction owner) {
	}

	public final void run() {
		MenuScreen.getInstance().openFeature(0);
		GameCanvas.showHome();
	}
}
