package game;

public final class ReloadAction implements Callback {
	private SelectionMenu owner;

	ReloadAction(SelectionMenu menu) {
		owner = menu;
	}

	public void run() {
		owner.reload();
	}
}
