/*
 * Buys a recipe for the player selected on the social screen using the player's money. The cost is
 * checked against prices[0], and the purchase is sent with mode 1.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class BuyWithCoinAction implements Callback {
	private final Recipe recipe;

	BuyWithCoinAction(final SocialScreen socialScreen, final Recipe recipe) {
		this.recipe = recipe;
	}

	public final void run() {
		// Without a selected player there is no target id, so nothing is sent.
		if (SocialScreen.selectedPlayer == null) {
			return;
		}
		if (GameMidlet.player.getMoney() < this.recipe.prices[0]) {
			GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
			return;
		}
		EventBus.getInstance().purchase(SocialScreen.selectedPlayer.id, this.recipe.id, 1);
	}
}
