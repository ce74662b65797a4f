package game;

import game.main.GameCanvas;

// Sends the room entry request with the typed password
public final class ConfirmAction2 implements Callback {

	private TableSelectScreen screen;

	ConfirmAction2(TableSelectScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The table number is sent as a byte, and the password is the overlay field's current
		// text.
		Game.getInstance().joinTable(this.screen.roomType, (byte) this.screen.pendingIndex, GameCanvas.overlay.textField.getText());
		GameCanvas.showNotice("Xin chờ...");
		GameCanvas.hideDialog();
	}
}
