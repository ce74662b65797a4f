package unnamed;

// The centre key "Đăng ký" of the register form: checks it and shows the terms.
public final class ForgotAction implements Action
{
	private final LoginScreen owner;

	ForgotAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		owner.onRegister();
	}
}
