package unnamed;

// Action that closes the owning MenuPanel.
public final class MenuCallbackA implements Action {
	private MenuPanel owner;

	MenuCallbackA(MenuPanel panel) {
		owner = panel;
	}

	public final void run() {
		owner.close();
	}
}
