package game;

import game.main.GameCanvas;

public final class DropConfirmAction implements Callback {
	private final Item2 entry;

	DropConfirmAction(final DropItemAction dropAction, final Item2 entry) {
		this.entry = entry;
	}

	DropConfirmAction(final DiscardChestAction discard, final Item2 entry) {
		this.entry = entry;
	}

	public final void run() {
		MenuScreen.getInstance().dropItemTo(this.entry.id, (byte) 0);
		GameCanvas.hideDialog();
	}
}
