package unnamed;

// Action that closes the owning MenuPanel.
public final class MenuCallbackB implements Action {
	private MenuPanel owner;

	MenuCallbackB(MenuPanel panel) {
		owner = panel;
	}

	public final void run() {
		owner.close();
	}
}
