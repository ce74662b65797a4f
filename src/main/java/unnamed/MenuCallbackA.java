package unnamed;

// Action that closes the owning ChatPopup.
public final class MenuCallbackA implements Action {
	/**
	 * Kept so run can close the popup that created this action.
	 */
	private ChatPopup owner;

	MenuCallbackA(ChatPopup panel) {
		owner = panel;
	}

	public final void run() {
		owner.close();
	}
}
