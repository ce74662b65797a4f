package unnamed;

import main.GameView;

// OK on "Khu vực đã đầy.": one stays where one is.
public final class ZoneFullAction implements Action
{
	ZoneFullAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		GameView.closeDialog();
	}
}
