/*
 * Callback that makes the friend list screen open its selected entry.
 */
package game;

public final class OpenSelectedAction implements Callback {
	private FriendListScreen owner;

	OpenSelectedAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		owner.openSelected();
	}
}
