/*
 * Callback that closes its owning chat panel by calling dismiss().
 */
package game;

public final class CloseAction implements Callback {
	private ChatPanel2 owner;

	CloseAction(final ChatPanel2 owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.dismiss();
	}
}
