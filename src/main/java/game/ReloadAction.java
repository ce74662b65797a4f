package game;

public final class ReloadAction implements Action {
	private SelectionMenu owner;

	ReloadAction(SelectionMenu menu) {
		owner = menu;
	}

	public void run() {
		owner.reload();
	}
}
