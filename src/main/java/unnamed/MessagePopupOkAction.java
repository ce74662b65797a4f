package unnamed;

import main.GameView;

// "OK" of the results popup: closes it.
public final class MessagePopupOkAction implements Action
{
	MessagePopupOkAction(MessagePopup popup)
	{
	}

	public final void run()
	{
		GameView.closeDialog();
		MessagePopup.instance = null;
	}
}
