package game;

import game.main.GameCanvas;

// Keeps where the face menu was left.
public final class SlotMenuCloseAction implements Callback {
	SlotMenuCloseAction(SocialScreen owner) {
	}

	public final void run() {
		SocialScreen.slotMenuScroll = GameCanvas.listMenu.selected;
	}
}
