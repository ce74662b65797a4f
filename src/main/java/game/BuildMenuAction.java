package game;

public final class BuildMenuAction implements Action {
	private FriendListScreen owner;

	BuildMenuAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		owner.buildMenu();
	}
}
