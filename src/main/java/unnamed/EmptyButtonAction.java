package unnamed;

// The centre key on the map: the menu on the selected player, else one's own menu.
public final class EmptyButtonAction implements Action
{
	private final VillageScreen owner;

	EmptyButtonAction(VillageScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		// Checked on every press, so the menu follows whoever is selected at that moment.
		if (VillageScreen.selectedPlayer != null)
		{
			owner.openFriendMenu();
		}
		else
		{
			owner.openSocialMenu();
		}
	}
}
