package game;

import game.main.GameCanvas;

// Yes to trading with a seller: asks for its goods (the reply opens them).
public final class TradeConfirmAction implements Callback {
	private final int playerId;

	TradeConfirmAction(SocialScreen owner, int playerId) {
		this.playerId = playerId;
	}

	public final void run() {
		GameCanvas.showHome();
		EventBus.getInstance().sendTrade(this.playerId);
	}
}
