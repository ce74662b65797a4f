package unnamed;

import java.util.Vector;

import main.GameView;

// The account name entered for "Quên mật khẩu": asks the server (ConnectAction) only from the registered phone.
public final class PhoneNumberAction implements Action
{
	private final LoginScreen owner;

	PhoneNumberAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		String account = GameView.inputDialog.textBox.getText();
		// An empty account name does nothing: no question is asked.
		if (account.equals(""))
		{
			return;
		}
		Vector options = new Vector();
		// "Có" sends the account name through ConnectAction; "Không" goes to RecoverPasswordAction
		// instead.
		options.addElement(new MenuItem("Có", new ConnectAction(owner, account)));
		options.addElement(new MenuItem("Không", new RecoverPasswordAction(owner)));
		GameView.showDialog("Có phải bạn dùng số điện thoại đăng ký không?", options);
	}
}
