package game;

// "Đóng" of the password change.
public final class ClosePasswordAction implements Callback {
	private final CityScene owner;

	ClosePasswordAction(CityScene owner) {
		this.owner = owner;
	}

	/**
	 * Closes the owner's password panel; nothing else is changed here.
	 */
	public final void run() {
		this.owner.closePasswordPanel();
	}
}
