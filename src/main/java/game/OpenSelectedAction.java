package game;

public final class OpenSelectedAction implements Action {
	private FriendListScreen owner;

	OpenSelectedAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		owner.openSelected();
	}
}
