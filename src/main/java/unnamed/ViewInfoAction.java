package unnamed;

public final class TitleAction implements Action
{

	private VillageScreen view;

	TitleAction(VillageScreen view)
	{
		this.view = view;
	}

	public final void run()
	{
		VillageScreen.requestInfo();
	}
}
