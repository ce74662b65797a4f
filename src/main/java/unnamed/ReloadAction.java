package unnamed;

public final class ReloadAction implements Action
{
	private TableSelectScreen owner1;

	ReloadAction(TableSelectScreen owner)
	{
		owner1 =   owner;
	}

	public final void run()
	{
		TableSelectScreen.requestRoomList(owner1);
	}
}
