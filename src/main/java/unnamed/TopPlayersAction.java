package unnamed;

import main.GameView;

// "Top cao thủ" of the ranking hall: the friend screen as the top list by level (its list mode 2; the answer fills it).
public final class TopPlayersAction implements Action
{
	private final PlayerPanel panel;

	TopPlayersAction(PlayerPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		panel.state = 1;
		panel.visible = true;
		FriendScreen.getInstance().showRequests();
		FriendScreen.getInstance().updateScreen();
		GameView.openHomepage();
	}
}
