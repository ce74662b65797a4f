package unnamed;

// Action that closes the owning ChatPopup.
public final class MenuCallbackB implements Action {
	/**
	 * The popup this action closes when run.
	 */
	private ChatPopup owner;

	MenuCallbackB(ChatPopup panel) {
		owner = panel;
	}

	public final void run() {
		owner.close();
	}
}
