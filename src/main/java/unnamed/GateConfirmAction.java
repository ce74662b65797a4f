package unnamed;

import main.GameMidlet;
import main.GameView;

// "OK" on a notice board of the map (SpriteSheet.gates): its feature (type, message -51), else its address,
// else its text message (smsText) to its number (smsNumber).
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
		// type -1 means no feature. The address is tried next, and an empty address counts as
		// none.
		if (board.type != -1)
		{
			Network.getInstance().openFeature(board.type);
			GameView.closeDialog();
		}
		else if (board.url != null && !board.url.equals(""))
		{
			GameMidlet.openUrl(board.url);
		}
		else
		{
			// When the message is sent, the dialog closes through CloseDialogAction. A failure
			// goes to the chat window's SendFailAction.
			GameMidlet.sendSms(board.smsText, "sms://" + board.smsNumber, new CloseDialogAction(map), new SendFailAction(ChatWindow.getInstance()));
		}
	}
}
