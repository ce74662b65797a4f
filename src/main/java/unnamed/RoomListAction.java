package unnamed;

// The soft keys of the room list: 0 opens the chosen room's tables, 1 leaves the tables.
public final class RoomListAction implements Action
{
	private final ItemPanel list;
	private final int kind;

	RoomListAction(ItemPanel list, int kind)
	{
		this.list = list;
		this.kind = kind;
	}

	public final void run()
	{
		if (kind == 0)
		{
			list.openRoom();
		}
		else
		{
			VillageScreen.backToMap();
		}
	}
}
