package game;

import game.main.GameCanvas;

// "Top cao thủ" / "Top đại gia": the friends screen as the top list by level or by xu (its list mode 2 or 1; the reply fills it).
public final class ShowRankingAction implements Callback {
	private int listMode = 2;

	ShowRankingAction(ProfileScreen owner) {
	}

	ShowRankingAction(ProfileScreen owner, int listMode) {
		this.listMode = listMode;
	}

	public final void run() {
		if (listMode == 1) {
			FriendListScreen.getInstance().showOwnFriends();
		} else {
			FriendListScreen.getInstance().showPendingRequests();
		}
		FriendListScreen.getInstance().onEnter();
		GameCanvas.showHome();
	}
}
