package unnamed;

import main.GameMidlet;

// "Có" to ExitAction's question: leaves the game.
public final class QuitAction implements Action
{
	QuitAction()
	{
	}

	public final void run()
	{
		GameMidlet.midlet.notifyDestroyed();
	}
}
