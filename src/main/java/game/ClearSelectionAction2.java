package game;

// Clears the status text and ends selection mode
public final class ClearSelectionAction2 implements Callback {

	private AiController owner;

	ClearSelectionAction2(AiController owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.panel.setText("");
		// The flag is static, so this ends selection mode for every AiController.
		AiController.visible = false;
	}
}
