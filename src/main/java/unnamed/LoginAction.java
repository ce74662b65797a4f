package unnamed;

// The menu entry "Đăng ký": turns the login form into the register form.
public final class LoginAction implements Action
{
	private final LoginScreen owner;

	LoginAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		// Every run acts on the same LoginScreen given when the entry was built.
		owner.openRegisterForm();
	}
}
