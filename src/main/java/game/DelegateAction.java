package game;

// Forwards to the wrapped callback
public final class DelegateAction implements Callback {

	private final Callback inner;

	/**
	 * The menu argument is not kept; only the wrapped callback is stored.
	 */
	DelegateAction(ListMenu menu, Callback inner) {
		this.inner = inner;
	}

	public final void run() {
		this.inner.run();
	}
}
