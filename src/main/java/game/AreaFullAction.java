package game;

import game.main.GameCanvas;

// OK on "Khu vực đã đầy.": one stays where one is.
public final class AreaFullAction implements Callback {
	AreaFullAction(SocialScreen owner) {
	}

	public final void run() {
		GameCanvas.hideDialog();
	}
}
