/*
 * Validates the owner's three password fields and, if they pass, sends the change and closes the
 * password panel.
 */
package game;

import game.main.GameCanvas;

// "Xong" of the password change: the current password, the new one twice (GameStrings.passwordErrors).
public final class SubmitPasswordAction implements Callback {
	private final CityScene owner;

	SubmitPasswordAction(CityScene owner) {
		this.owner = owner;
	}

	public final void run() {
		String current = this.owner.passwordFields[0].getText();
		String next = this.owner.passwordFields[1].getText();
		// -1 means every check passed; otherwise only the first failing check sets the index, so
		// with both new fields empty the message shown is index 1, not 2.
		int error = -1;
		if (current.equals("")) {
			error = 0;
		} else if (next.equals("")) {
			error = 1;
		} else if (this.owner.passwordFields[2].getText().equals("")) {
			error = 2;
		} else if (!next.equals(this.owner.passwordFields[2].getText())) {
			error = 3;
		} else if (next.equals(current)) {
			error = 4;
		}
		if (error != -1) {
			GameCanvas.showMessage(GameStrings.passwordErrors[error]);
			return;
		}
		GameCanvas.showHome();
		MenuScreen.getInstance().changePassword(current, next);
		this.owner.closePasswordPanel();
	}
}
