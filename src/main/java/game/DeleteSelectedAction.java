package game;

public final class DeleteSelectedAction implements Action {
	private FriendListScreen owner;

	DeleteSelectedAction(FriendListScreen screen) {
		owner = screen;
	}

	public void run() {
		owner.deleteSelected();
	}
}
