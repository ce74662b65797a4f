package unnamed;

// The indexes entry of the detail screen: asks for them again (the answer shows the changes).
public final class StatsAction implements Action
{
	StatsAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		HouseCommandSender.getInstance().requestStats();
	}
}
