package game;

public final class DeclineFriendAction implements Callback {
	private final Friend friend;

	DeclineFriendAction(final SocialScreen socialScreen, final Friend friend) {
		this.friend = friend;
	}

	public final void run() {
		final ChatPanel chat = Profile.getInstance().getChat(Profile.getInstance().activeTab);
		Inventory.getInstance().setFriend(this.friend.id, false);
		Profile.getInstance().closeTab(chat);
	}
}
