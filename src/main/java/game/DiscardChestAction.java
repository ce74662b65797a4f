/*
 * Asks before dropping a chest entry, handing this action and its Item2 entry to the
 * DropConfirmAction the confirm dialog gets.
 */
package game;

import game.main.GameCanvas;

// "Bỏ" on an item of the chest.
public final class DiscardChestAction implements Callback {
	private final Item2 entry;

	DiscardChestAction(SocialScreen owner, Item item, Item2 entry) {
		this.entry = entry;
	}

	public final void run() {
		GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n b\u1ecf m\u00f3n \u0111\u1ed3 n\u00e0y kh\u00f4ng ?", new DropConfirmAction(this, this.entry));
	}
}
