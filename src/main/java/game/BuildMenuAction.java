/*
 * Menu callback that makes the friend list screen build its menu.
 */
package game;

public final class BuildMenuAction implements Callback {
	private FriendListScreen owner;

	BuildMenuAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		owner.buildMenu();
	}
}
