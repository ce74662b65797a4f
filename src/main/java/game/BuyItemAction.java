/*
 * Buys a recipe for the player selected on the social screen. The cost prices[1] is checked
 * against player value 2, and the purchase is sent with mode 2.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class BuyItemAction implements Callback {
	private final Recipe recipe;

	BuyItemAction(final SocialScreen socialScreen, final Recipe recipe) {
		this.recipe = recipe;
	}

	public final void run() {
		if (SocialScreen.selectedPlayer == null) {
			return;
		}
		// An equal balance is enough; only a strictly smaller one shows the warning, and nothing
		// is sent.
		if (GameMidlet.player.values[2] < this.recipe.prices[1]) {
			GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
			return;
		}
		EventBus.getInstance().purchase(SocialScreen.selectedPlayer.id, this.recipe.id, 2);
	}
}
