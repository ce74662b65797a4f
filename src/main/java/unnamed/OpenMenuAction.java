package unnamed;

// "Menu" of the area screen: settings, share, other games, leave.
public final class OpenMenuAction implements Action
{
	private final VillageScreen owner;

	OpenMenuAction(VillageScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		owner.openSettingsMenu();
	}
}
