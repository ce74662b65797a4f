package unnamed;

// "Đánh" on the selected player.
public final class HitAction implements Action
{
	HitAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		VillageScreen.hitPlayer();
	}
}
