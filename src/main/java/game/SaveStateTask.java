package game;

import game.main.GameCanvas;

public final class SaveStateTask implements Callback {
	private HouseMenu owner;

	SaveStateTask(HouseMenu owner) {
		this.owner = owner;
	}

	public final void run() {
		GameCanvas.overlay.close();
		this.owner.owner.savedState = this.owner.owner.currentState;
		this.owner.owner.socialSelection = SocialScreen.getInstance().selection;
		this.owner.owner.pendingTask = null;
		HouseController.open(this.owner.owner);
	}
}
