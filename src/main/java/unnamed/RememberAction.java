package unnamed;

// The centre key "Nhớ"/"Bỏ" on the remember-password box.
public final class RememberAction implements Action
{
	private final LoginScreen owner;

	RememberAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		owner.toggleRememberPassword();
	}
}
