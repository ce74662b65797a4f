package unnamed;

import main.GameView;

// Keeps where the face menu was left.
public final class TitleMenuCloseAction implements Action
{
	TitleMenuCloseAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		// Kept so that openTitleMenu reopens on the same entry.
		VillageScreen.faceMenuIndex = GameView.menu.selected;
	}
}
