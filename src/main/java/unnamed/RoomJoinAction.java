package unnamed;

public final class RoomJoinAction implements Action
{
	private MainMenuAction owner1;

	RoomJoinAction(MainMenuAction owner)
	{
		owner1 =  owner;
	}

	public final void run()
	{
		MainMenuAction item =  owner1;
		TableSelectScreen.promptTableNumber(item.screen);
	}
}
