package unnamed;

import main.GameMidlet;
import main.GameView;

// "OK" on a notice board of the map (SpriteSheet.gates): its feature (type, message -51), else its address,
// else its text message (hint) to its number (label).
public final class GateConfirmAction implements Action
{
	private final GameMap map;
	private final MenuItemData board;

	GateConfirmAction(GameMap map, MenuItemData board)
	{
		this.map = map;
		this.board = board;
	}

	public final void run()
	{
		if (board.type != -1)
		{
			Network.getInstance().openFeature(board.type);
			GameView.closeDialog();
		}
		else if (board.description != null && !board.description.equals(""))
		{
			GameMidlet.openUrl(board.description);
		}
		else
		{
			GameMidlet.sendSms(board.hint, "sms://" + board.label, new CloseDialogAction(map), new SendFailAction(ChatWindow.getInstance()));
		}
	}
}
