/*
 * Callback that resets the friend list screen through its static helper.
 */
package game;

public final class ResetFriendScreenAction implements Callback {
	private FriendListScreen owner;

	ResetFriendScreenAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		FriendListScreen.resetScreen(owner);
	}
}
