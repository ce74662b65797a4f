package unnamed;

import main.GameView;

// "Đóng" of a notice board's dialog, also what a board's text message does once sent.
public final class CloseDialogAction implements Action
{
	CloseDialogAction(GameMap map)
	{
	}

	public final void run()
	{
		GameView.closeDialog();
	}
}
