/*
 * Callback that closes its owning chat panel by calling dismiss().
 */
package game;

public final class PanelAction implements Callback {
	private ChatPanel2 owner;

	PanelAction(final ChatPanel2 owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.dismiss();
	}
}
