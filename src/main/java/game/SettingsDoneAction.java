package game;

// "Xong" of the settings screen: saves the settings and goes back to the screen before.
public final class SettingsDoneAction implements Callback
{
	private final Settings owner;

	SettingsDoneAction(Settings owner)
	{
		this.owner = owner;
	}

	/**
	 * Saving and going back are both left to the settings screen.
	 */
	public final void run()
	{
		owner.saveAndReturn();
	}
}
