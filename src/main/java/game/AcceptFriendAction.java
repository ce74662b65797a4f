/*
 * Accepts a friend request from one actor: records it through the event bus, closes the chat tab
 * active at that moment and shows a confirmation.
 */
package game;

import game.main.GameCanvas;

public final class AcceptFriendAction implements Callback {
	private final Actor friend;

	AcceptFriendAction(final SocialScreen socialScreen, final Actor friend) {
		this.friend = friend;
	}

	public final void run() {
		final ChatPanel chat = Profile.getInstance().getChat(Profile.getInstance().activeTab);
		// addFriend appends to allFriends, so the local list is only extended once it has been
		// loaded.
		if (FriendListScreen.allFriends != null) {
			FriendListScreen.getInstance().addFriend(this.friend);
		}
		EventBus.getInstance().setFriend(this.friend.id, true);
		Profile.getInstance().closeTab(chat);
		GameCanvas.showMessage("K\u1ebft b\u1ea1n v\u1edbi " + this.friend.name + ".");
	}
}
