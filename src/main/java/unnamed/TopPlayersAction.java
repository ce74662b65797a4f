package unnamed;

import main.GameView;

// "Top cao thủ" of the ranking hall: asks for the top players (the answer, list -25 kind 1, shows them).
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
		GameView.openHomepage();
		HouseCommandSender.getInstance().requestTop();
	}
}
