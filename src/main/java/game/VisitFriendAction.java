package game;

// "Chọn" in the friend list: visits the chosen friend's farm.
public final class VisitFriendAction implements Callback {
	VisitFriendAction(FarmScreen2 owner) {
	}

	public final void run() {
		FriendListScreen list = FriendListScreen.getInstance();
		if (list.mode >= 0 && list.mode < FriendListScreen.visibleFriends.size()) {
			Actor friend = (Actor) FriendListScreen.visibleFriends.elementAt(list.mode);
			EventBus.getInstance().requestFarm(friend.id);
		}
	}
}
