package unnamed;

// The login screen's "Đóng": leaves the server list for the login form.
public final class CloseAction implements Action
{
	private final LoginScreen owner;

	CloseAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		LoginScreen.clearShowingServers(owner, false);
		// Gives the left soft key back to the menu and puts focus on the account field.
		owner.leftButton = owner.menuButton;
		owner.focusIndex = 0;
		owner.accountField.setFocused(true);
		owner.passwordField.setFocused(false);
	}
}
