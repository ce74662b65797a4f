/*
 * Callback that makes the friend list screen load its next page.
 */
package game;

public final class LoadNextPageAction implements Callback {
	private FriendListScreen owner;

	LoadNextPageAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		owner.loadNextPage();
	}
}
