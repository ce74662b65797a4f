/*
 * Shows a wait message, then requests the table list for the room type of the screen reached
 * through the owning menu, via the shared server client.
 */
package unnamed;

import main.GameView;

public final class RefreshRoomsAction implements Action
{
	private MainMenuAction menu;

	RefreshRoomsAction(MainMenuAction owner)
	{
		menu =  owner;
	}

	public final void run()
	{
		GameView.showWait("Lấy danh sách phòng..");
		ServerClient.getInstance().requestTableList(menu.screen.roomType);
	}
}
