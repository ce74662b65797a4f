package unnamed;

import main.GameView;

// Yes to trading with a seller: asks for its goods (the answer, VillageScreen.showTradeList, shows them).
public final class StartTradeAction implements Action
{
	private final int playerId;

	StartTradeAction(VillageScreen owner, int playerId)
	{
		this.playerId = playerId;
	}

	public final void run()
	{
		GameView.openHomepage();
		Inventory.getInstance().sendTrade(playerId);
	}
}
