package game;

public final class ResetFriendScreenAction implements Action {
	private FriendListScreen owner;

	ResetFriendScreenAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		FriendListScreen.resetScreen(owner);
	}
}
