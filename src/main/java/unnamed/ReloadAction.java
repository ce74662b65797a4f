/*
 * Asks TableSelectScreen to request the room list for the screen it was built with.
 */
package unnamed;

public final class ReloadAction implements Action
{
	private TableSelectScreen screen;

	ReloadAction(TableSelectScreen owner)
	{
		screen =   owner;
	}

	public final void run()
	{
		TableSelectScreen.requestRoomList(screen);
	}
}
