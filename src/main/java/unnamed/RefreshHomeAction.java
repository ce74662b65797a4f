package unnamed;

public final class RefreshHomeAction implements Action
{
	private TableSelectScreen owner1;

	RefreshHomeAction(TableSelectScreen owner)
	{
		owner1 =   owner;
	}

	public final void run()
	{
		TableSelectScreen item =  owner1;
		item.onSelect();
	}
}
