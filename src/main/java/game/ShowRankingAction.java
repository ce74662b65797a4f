package game;

import game.main.GameCanvas;

// "Top cao thủ": the friends screen as the top list by level (its list mode 2; the reply fills it).
public final class ShowRankingAction implements Callback {
	ShowRankingAction(ProfileScreen owner) {
	}

	public final void run() {
		FriendListScreen.getInstance().showPendingRequests();
		FriendListScreen.getInstance().onEnter();
		GameCanvas.showHome();
	}
}
