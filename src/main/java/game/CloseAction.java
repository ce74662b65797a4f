package game;

public final class CloseAction implements Callback {
	private ActionPanel owner;

	CloseAction(final ActionPanel owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.dismiss();
	}
}
