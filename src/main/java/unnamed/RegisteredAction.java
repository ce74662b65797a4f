package unnamed;

// The menu entry "Đăng nhập" of the register form: back to the login form.
public final class RegisteredAction implements Action
{
	private final LoginScreen owner;

	RegisteredAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		// Only LoginScreen is told; it ends the register form and shows the login form again.
		LoginScreen.clearRegistering(owner, false);
	}
}
