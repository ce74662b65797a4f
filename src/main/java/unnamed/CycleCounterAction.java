package unnamed;

import main.GameView;

public final class CycleCounterAction implements Action
{

	CycleCounterAction(VillageScreen view)
	{
	}

	public final void run()
	{
		// Advances by two and wraps around after six.
		VillageScreen.friendMenuIndex = GameView.menu.selected + 2;
		// Selection 3 gives 5 and stays; selection 5 gives 7, which wraps to 1.
		if (VillageScreen.friendMenuIndex > 6)
		{
			VillageScreen.friendMenuIndex -= 6;
		}
	}
}
