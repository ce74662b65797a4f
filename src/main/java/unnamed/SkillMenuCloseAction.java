package unnamed;

import main.GameView;

// Keeps where the action menu was left.
public final class SkillMenuCloseAction implements Action
{
	SkillMenuCloseAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		// Stored when the menu closes, so the next opening can start there.
		VillageScreen.menuIndex = GameView.menu.selected;
	}
}
