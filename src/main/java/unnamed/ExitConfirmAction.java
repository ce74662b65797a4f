package unnamed;

import main.GameView;

// Yes to leaving by the exit of map tile 9: from map 10 to map 9, else out of the area (service 9).
public final class ExitConfirmAction implements Action
{
	ExitConfirmAction(GameMap map)
	{
	}

	public final void run()
	{
		GameView.closeDialog();
		// Map 10 goes straight back to map 9 by a map join. Every other map leaves the area
		// through the service instead.
		if (GameMap.currentLevel == 10)
		{
			Inventory.getInstance().joinMap(9, -1);
		}
		else
		{
			Network.getInstance().enterState(9);
		}
	}
}
