package unnamed;

import main.GameView;

// Yes to leaving by the exit of map tile 12: out of the area (service 9).
public final class LeaveConfirmAction implements Action
{
	LeaveConfirmAction(GameMap map)
	{
	}

	public final void run()
	{
		GameView.closeDialog();
		Network.getInstance().enterState(9);
	}
}
