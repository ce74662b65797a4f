package game;

import game.main.GameCanvas;

// Fills the trough of the cows (1), pigs (2) or dog (3); the hungry ones go and eat.
public final class FeedConfirmAction implements Callback {
	private final int kind;

	FeedConfirmAction(FarmScreen2 owner, int kind) {
		this.kind = kind;
	}

	public final void run() {
		Tile.feederFilled[this.kind] = true;
		GameCanvas.hideDialog();
	}
}
