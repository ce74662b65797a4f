package game;

import game.main.GameCanvas;

// Buys a new plot with lượng (the price asked in message 69).
public final class PayGoldAction implements Callback {
	PayGoldAction(FarmScreen2 owner) {
	}

	public final void run() {
		GameCanvas.showHome();
		EventBus.getInstance().buyLand(2);
	}
}
