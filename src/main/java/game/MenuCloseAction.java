package game;

import game.main.GameCanvas;

// Keeps where one's own menu was left.
public final class MenuCloseAction implements Callback {
	MenuCloseAction(SocialScreen owner) {
	}

	public final void run() {
		SocialScreen.menuScroll = GameCanvas.listMenu.selected;
	}
}
