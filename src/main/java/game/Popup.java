package game;

import game.main.GameCanvas;

// A box shown over the current screen (GameCanvas.popup): it takes the keys while it is shown.
public class Popup extends BaseScreen
{
	// Called every frame while the popup is shown.
	public void update()
	{
		handleInput();
	}

	// A key went down while the popup is shown; a popup without text input needs no more than update().
	public void onKey(int keyCode)
	{
	}

	public void close()
	{
		if (GameCanvas.popup == this)
		{
			GameCanvas.popup = null;
		}
	}
}
