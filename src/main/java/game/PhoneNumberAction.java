package game;

import java.util.Vector;

import game.main.GameCanvas;

public final class PhoneNumberAction implements Action {
	private AccountNameAction owner;

	PhoneNumberAction(AccountNameAction outer) {
		owner = outer;
	}

	public void run() {
		String phone = GameCanvas.inputDialog.textField.getText();
		if (phone.equals("")) {
			return;
		}
		LoginScreen screen = owner.screen;
		String finalPhone = phone;
		Vector confirmEntries = new Vector();
		final LoginScreen loginScreen = screen;
		confirmEntries.addElement(new ListItem("Có", new ConnectAndSendAction(loginScreen, finalPhone)));
		confirmEntries.addElement(new ListItem("Không", new PasswordHintAction(loginScreen)));
		GameCanvas.showMenu("Có phải bạn dùng số điện thoại đăng ký không?", confirmEntries);
	}
}
