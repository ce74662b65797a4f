/*
 * Reads the account name typed into the overlay and asks whether it is the registered phone
 * number; yes connects and sends it, no shows the password hint.
 */
package game;

import java.util.Vector;

import game.main.GameCanvas;

public final class PhoneNumberAction implements Callback {
	private AccountNameAction owner;

	PhoneNumberAction(AccountNameAction outer) {
		owner = outer;
	}

	public void run() {
		String phone = GameCanvas.overlay.textField.getText();
		// An empty field shows no question.
		if (phone.equals("")) {
			return;
		}
		LoginScreen screen = owner.screen;
		Vector confirmEntries = new Vector();
		confirmEntries.addElement(new MenuItem("Có", new ConnectAndSendAction(screen, phone)));
		confirmEntries.addElement(new MenuItem("Không", new PasswordHintAction(screen)));
		GameCanvas.showDialog("Có phải bạn dùng số điện thoại đăng ký không?", confirmEntries);
	}
}
