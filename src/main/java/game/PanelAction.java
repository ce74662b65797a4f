package game;

public final class PanelAction implements Callback {
	private ActionPanel owner;

	PanelAction(final ActionPanel owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.dismiss();
	}
}
