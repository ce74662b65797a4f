package unnamed;

import main.GameView;

public final class RefreshRoomsAction implements Action
{
	private MainMenuAction owner1;

	RefreshRoomsAction(MainMenuAction owner)
	{
		owner1 =  owner;
	}

	public final void run()
	{
		GameView.showWait("Lấy danh sách phòng..");
		MainMenuAction item =  owner1;
		ServerClient.getInstance().requestTableList(item.screen.roomType);
	}
}
