package unnamed;

import main.GameView;

// The menu entry "Thoát" (login and house menus): asks, then leaves the game.
public final class ExitAction implements Action
{
	ExitAction(GameScreen owner)
	{
	}

	public final void run()
	{
		GameView.showConfirm("Bạn có muốn thoát không ?", new QuitAction());
	}
}
