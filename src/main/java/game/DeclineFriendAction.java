/*
 * Declines a friend request: reports the refusal through the event bus and closes the chat tab
 * that was active when run.
 */
package game;

public final class DeclineFriendAction implements Callback {
	private final Actor friend;

	DeclineFriendAction(final SocialScreen socialScreen, final Actor friend) {
		this.friend = friend;
	}

	public final void run() {
		final ChatPanel chat = Profile.getInstance().getChat(Profile.getInstance().activeTab);
		EventBus.getInstance().setFriend(this.friend.id, false);
		Profile.getInstance().closeTab(chat);
	}
}
