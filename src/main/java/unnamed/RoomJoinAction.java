/*
 * Prompts for a table number on the table-select screen reached through the owning menu.
 */
package unnamed;

public final class RoomJoinAction implements Action
{
	private MainMenuAction menu;

	RoomJoinAction(MainMenuAction owner)
	{
		menu =  owner;
	}

	public final void run()
	{
		TableSelectScreen.promptTableNumber(menu.screen);
	}
}
