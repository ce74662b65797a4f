/*
 * Joins the map for VillageScreen's current zone at the chosen level, then returns to the
 * homepage.
 */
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
		Inventory.getInstance().joinMap(VillageScreen.zoneId, this.level);
		GameView.openHomepage();
	}
}
