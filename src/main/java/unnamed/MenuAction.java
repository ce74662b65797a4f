package unnamed;

// The login screen's "Menu" soft key.
public final class MenuAction implements Action
{
	private final LoginScreen owner;

	MenuAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		owner.showMenu();
	}
}
