/*
 * Callback that makes the friend list screen reload its list.
 */
package game;

public final class ReloadListAction implements Callback {
	private FriendListScreen owner;

	ReloadListAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		owner.reloadList();
	}
}
