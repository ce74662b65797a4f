package game;

public final class ClearSelectionAction implements Callback {
	private SelectionMenu owner;

	ClearSelectionAction(SelectionMenu menu) {
		owner = menu;
	}

	public void run() {
		owner.selected = -1;
	}
}
