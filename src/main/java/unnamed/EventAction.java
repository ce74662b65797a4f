package unnamed;

import main.GameView;

// "Sự kiện" of one's own menu: the events stall (as map tile 55).
public final class EventAction implements Action
{
	EventAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		GameView.openHomepage();
		StallScreen.getInstance().open();
	}
}
