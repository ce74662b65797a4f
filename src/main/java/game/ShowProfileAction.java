package game;

import game.main.GameCanvas;

// "Bản thân", "Thông tin bản thân": asks for the chest; the reply shows oneself (SocialScreen.setItemList).
public final class ShowProfileAction implements Callback {
	ShowProfileAction(SocialScreen owner) {
	}

	ShowProfileAction(ProfileScreen owner) {
	}

	public final void run() {
		GameCanvas.showHome();
		MenuScreen.getInstance().requestChest();
	}
}
