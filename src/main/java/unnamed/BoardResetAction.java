package unnamed;

public final class BoardResetAction implements Action
{

	private ChatPopup game;

	BoardResetAction(ChatPopup game)
	{
		this.game = game;
	}

	public final void run()
	{
		ChatPopup.resetBoard(this.game);
	}
}
