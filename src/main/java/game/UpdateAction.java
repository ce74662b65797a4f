/*
 * Callback that closes the active chat tab of the owner held by the given CloseTabAction.
 */
package game;

public final class UpdateAction implements Callback {
    private CloseTabAction owner;

    UpdateAction(final CloseTabAction owner) {
		this.owner = owner;
	}

	public final void run() {
        this.owner.owner.closeTab(this.owner.owner.getChat(this.owner.owner.activeTab));
	}
}
