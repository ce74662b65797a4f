package game;

import game.main.GameCanvas;

// Reads the table number from the input panel and asks for the password
public final class ParseCountAction implements Callback {

	private TableSelectScreen screen;

	ParseCountAction(TableSelectScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			// Non-numeric text returns without prompting and leaves pendingIndex unchanged.
			this.screen.pendingIndex = Integer.parseInt(GameCanvas.overlay.textField.getText());
		} catch (Exception e) {
			return;
		}
		this.screen.promptPassword();
	}
}
