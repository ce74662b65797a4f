/*
 * Returns to the friend screen's previous screen, sends friend command 2 for the friend at index
 * mode, then closes the dialog.
 */
package game;

import game.main.GameCanvas;

public final class ClaimRewardAction implements Callback {
	private FriendListScreen owner;

	ClaimRewardAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		owner.previousScreen.onEnter();
		EventBus.getInstance().sendFriendCommand(((Actor)FriendListScreen.visibleFriends.elementAt(owner.mode)).id, 2);
		GameCanvas.hideDialog();
	}
}
