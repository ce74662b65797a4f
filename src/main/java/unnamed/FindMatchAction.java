/*
 * Menu action that opens the home page view, then asks the shared server client to find a match.
 */
package unnamed;

import main.GameView;

public final class FindMatchAction implements Action
{
	FindMatchAction(MainMenuAction menu)
	{
	}

	public final void run()
	{
		GameView.openHomepage();
		ServerClient.getInstance().findMatch();
	}
}
