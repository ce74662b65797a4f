/*
 * Calls SettingsScreen.saveSettings(100), then runs the wrapped action. The host dialog passed in
 * is not stored.
 */
package unnamed;

public final class DelayedAction implements Action
{
	private final Action action;

	DelayedAction(SettingsDialog host, Action action)
	{
		this.action = action;
	}

	public final void run()
	{
		SettingsScreen.getInstance().saveSettings(100);
		this.action.run();
	}
}
