/*
 * Callback that makes the friend list screen delete its selected entry.
 */
package game;

public final class DeleteSelectedAction implements Callback {
	private FriendListScreen owner;

	DeleteSelectedAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		owner.deleteSelected();
	}
}
