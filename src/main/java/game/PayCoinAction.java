package game;

import game.main.GameCanvas;

// Buys a new plot with xu (the price asked in message 69).
public final class PayCoinAction implements Callback {
	PayCoinAction(FarmScreen2 owner) {
	}

	public final void run() {
		GameCanvas.showHome();
		EventBus.getInstance().buyLand(1);
	}
}
