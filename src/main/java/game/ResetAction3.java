/*
 * Callback that calls close() on the owner field of the CloseTabAction it was given.
 */
package game;

public final class ResetAction3 implements Callback {
    private CloseTabAction owner;

    ResetAction3(final CloseTabAction owner) {
		this.owner = owner;
	}

	public final void run() {
        this.owner.owner.close();
	}
}
