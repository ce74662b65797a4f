/*
 * Offers to move an item into the chest. This only happens for the player's own id and a slot type
 * that is not equippable; a yes runs DropConfirmAction.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class DropItemAction implements Callback {
	private final int friendId;
	private final Item item;
	private final Item2 entry;

	DropItemAction(final SocialScreen socialScreen, final int friendId, final Item item, final Item2 entry) {
		this.friendId = friendId;
		this.item = item;
		this.entry = entry;
	}

	public final void run() {
		// For another player's id or an equippable slot type the callback does nothing.
		if (this.friendId == GameMidlet.player.id && !Player.isEquippable(this.item.slotType)) {
			GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n b\u1ecf m\u00f3n \u0111\u1ed3 n\u00e0y v\u00e0o r\u01b0\u01a1ng kh\u00f4ng ?", new DropConfirmAction(this, this.entry));
		}
	}
}
