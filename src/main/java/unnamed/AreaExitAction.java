package unnamed;

// "Thoát" of the area menu: back to the city.
public final class AreaExitAction implements Action
{
	AreaExitAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		VillageScreen.backToMap();
	}
}
