package unnamed;

import main.GameView;

// The menu entry "Quên mật khẩu": asks for the account name.
public final class ForgotPasswordAction implements Action
{
	private final LoginScreen owner;

	ForgotPasswordAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		// The typed name goes to a PhoneNumberAction for this login screen, shown as the overlay.
		GameView.inputDialog.addPrompt("Tên tài khoản", new PhoneNumberAction(owner), 3);
		GameView.overlay = GameView.inputDialog;
	}
}
