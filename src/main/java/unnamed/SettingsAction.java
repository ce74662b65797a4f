package unnamed;

// The menu entry "Cài đặt" (login and city menus).
public final class SettingsAction implements Action
{
	SettingsAction(GameScreen owner)
	{
	}

	public final void run()
	{
		SettingsScreen.getInstance().updateScreen();
	}
}
