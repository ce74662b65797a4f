package unnamed;

// "Hôn" on the selected player.
public final class KissAction implements Action
{
	KissAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		VillageScreen.kissPlayer();
	}
}
