/*
 * First step of removing an item: asks for confirmation and hands the item, its entry and itself
 * to SellConfirmAction.
 */
package game;

import game.main.GameCanvas;

public final class ConfirmRemoveAction implements Callback {
	private final Item item;
	private final Item2 entry;
	/**
	 * Package-visible so SellConfirmAction can reach the social screen to redraw the inventory.
	 */
	final SocialScreen owner;

	ConfirmRemoveAction(final SocialScreen owner, final Item item, final Item2 entry) {
		this.owner = owner;
		this.item = item;
		this.entry = entry;
	}

	public final void run() {
		GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n b\u1ecf m\u00f3n \u0111\u1ed3n n\u00e0y kh\u00f4ng ?", new SellConfirmAction(this, this.item, this.entry));
	}
}
