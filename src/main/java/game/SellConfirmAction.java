/*
 * Runs once removal is confirmed. It asks the menu screen to drop the item, removes the entry from
 * the player's items, dismisses the info panel and redraws the inventory through the social
 * screen.
 */
package game;

import game.main.GameMidlet;

public final class SellConfirmAction implements Callback {
	private ConfirmRemoveAction owner;
	private final Item item;
	private final Item2 entry;

	SellConfirmAction(final ConfirmRemoveAction owner, final Item item, final Item2 entry) {
		this.owner = owner;
		this.item = item;
		this.entry = entry;
	}

	public final void run() {
		MenuScreen.getInstance().dropItem((int) this.item.id, 0);
		// The entry must leave the list before showInventory, or the redrawn inventory would still
		// show it.
		GameMidlet.player.items.removeElement(this.entry);
		ChatPanel2.getInstance().dismiss();
		this.owner.owner.showInventory(GameMidlet.player, GameMidlet.stats);
	}
}
