package game;

import game.main.GameCanvas;

// Keeps where the menu on another avatar was left.
public final class ListCloseAction implements Callback {
	ListCloseAction(SocialScreen owner) {
	}

	public final void run() {
		SocialScreen.friendMenuScroll = GameCanvas.listMenu.selected;
	}
}
