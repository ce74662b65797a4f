package unnamed;

import main.GameView;

public final class SelectLevelAction implements Action
{

	private final int level;

	SelectLevelAction(VillageScreen view, int level)
	{
		this.level = level;
	}

	public final void run()
	{
		Inventory.getInstance().openPanel(VillageScreen.zoneId, this.level);
		GameView.openHomepage();
	}
}
