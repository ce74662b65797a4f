package game;

// Clears the status text and ends selection mode
public final class ClearSelectionAction2 implements Callback {

	private AiController itemList;

	ClearSelectionAction2(AiController itemList) {
		this.itemList = itemList;
	}

	public final void run() {
		this.itemList.panel.setText("");
		AiController.visible = false;
	}
}
