package game;

import game.main.GameCanvas;

// "Bỏ" in the house bag: asks, then gives the selected piece of furniture back.
public final class DiscardAction implements Callback {
	private final OpenBagAction source;

	DiscardAction(OpenBagAction source) {
		this.source = source;
	}

	public final void run() {
		GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n b\u1ecf m\u00f3n \u0111\u1ed3 n\u00e0y kh\u00f4ng ?", new ConfirmAction3(source));
	}
}
