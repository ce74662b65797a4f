/*
 * Returns from the settings screen through its restoreScreen.
 */
package unnamed;

public final class SettingsDoneAction implements Action
{
	private final SettingsScreen screen;

	SettingsDoneAction(SettingsScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		screen.restoreScreen();
	}
}
