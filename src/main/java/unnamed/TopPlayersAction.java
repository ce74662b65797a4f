package unnamed;

import main.GameView;

// "Top cao thủ" / "Top đại gia" of the ranking hall: the friend screen as the top list by level or by xu (its list mode 2
// or 1; the answer fills it).
public final class TopPlayersAction implements Action
{
	private final PlayerPanel panel;
	private int listMode = 2;

	TopPlayersAction(PlayerPanel panel)
	{
		this.panel = panel;
	}

	TopPlayersAction(PlayerPanel panel, int listMode)
	{
		this(panel);
		this.listMode = listMode;
	}

	public final void run()
	{
		panel.state = 1;
		panel.visible = true;
		if (listMode == 1)
		{
			FriendScreen.getInstance().showOthers();
		}
		else
		{
			FriendScreen.getInstance().showRequests();
		}
		FriendScreen.getInstance().updateScreen();
		GameView.openHomepage();
	}
}
