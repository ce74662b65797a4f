package game;

import game.main.GameCanvas;

// Main menu entry that looks for a table automatically
public final class FindTableAction implements Callback {

	FindTableAction(MainMenu menu) {
	}

	public final void run() {
		// The home screen is shown before the refresh request goes out.
		GameCanvas.showHome();
		Game.getInstance().refresh();
	}
}
