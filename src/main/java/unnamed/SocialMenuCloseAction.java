package unnamed;

import main.GameView;

// Keeps where one's own menu was left.
public final class SocialMenuCloseAction implements Action
{
	SocialMenuCloseAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		// Stored when the menu closes, as SkillMenuCloseAction does for the action menu.
		VillageScreen.socialMenuIndex = GameView.menu.selected;
	}
}
