package game;

import game.main.GameCanvas;

// Keeps where the action menu was left.
public final class StatMenuCloseAction implements Callback {
	StatMenuCloseAction(SocialScreen owner) {
	}

	public final void run() {
		SocialScreen.itemMenuScroll = GameCanvas.listMenu.selected;
	}
}
