package game;

import game.main.GameCanvas;

public final class DropConfirmAction implements Callback {
	private final Item2 entry;
	/**
	 * Set only by the DiscardChestAction constructor. It picks which request run sends.
	 */
	private boolean fromChest;

	DropConfirmAction(final DropItemAction dropAction, final Item2 entry) {
		this.entry = entry;
	}

	DropConfirmAction(final DiscardChestAction discard, final Item2 entry) {
		this.entry = entry;
		this.fromChest = true;
	}

	public final void run() {
		// A worn part goes into the chest (-35 mode 0); one from the chest is thrown away (-38)
		if (this.fromChest) {
			MenuScreen.getInstance().dropItemTo(this.entry.id, (byte) 0);
		} else {
			MenuScreen.getInstance().sendItemAction(this.entry.id, (byte) 0);
		}
		// The dialog is hidden after either request.
		GameCanvas.hideDialog();
	}
}
