package game;

// "Bạn bè": the friends list (asked for the first time; the reply opens it).
public final class FriendListAction implements Callback {
	FriendListAction(SocialScreen owner) {
	}

	public final void run() {
		FriendListScreen.getInstance().showWithAction(null);
	}
}
