/*
 * A callback that closes the current overlay, resets the owner's owner's left, center and right
 * commands to the menu, the social screen's default button and nothing, and then reopens the house
 * view through HouseController.
 */
package game;

import game.main.GameCanvas;

public final class SaveStateTask implements Callback {
	private HouseMenu owner;

	SaveStateTask(HouseMenu owner) {
		this.owner = owner;
	}

	public final void run() {
		GameCanvas.overlay.close();
		this.owner.owner.leftCommand = this.owner.owner.menuCommand;
		this.owner.owner.centerCommand = SocialScreen.getInstance().defaultButton;
		this.owner.owner.rightCommand = null;
		HouseController.open(this.owner.owner);
	}
}
