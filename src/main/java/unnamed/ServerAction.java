package unnamed;

// The centre key "Đăng nhập" of the login form: the server list, then the login.
public final class ServerAction implements Action
{
	private final LoginScreen owner;

	ServerAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		// The server list and then the login are all LoginScreen.onLogin's work.
		owner.onLogin();
	}
}
