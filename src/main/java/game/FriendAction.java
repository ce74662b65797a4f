package game;

// "Kết bạn" on the selected avatar.
public final class FriendAction implements Callback {
	FriendAction(SocialScreen owner) {
	}

	public final void run() {
		SocialScreen.requestFriend(SocialScreen.selectedPlayer);
	}
}
