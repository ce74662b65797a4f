package game;

// Lucky wheel action that does nothing
public final class NoOpAction3 implements Callback {

	/**
	 * The screen argument is ignored, and the callback holds no state.
	 */
	NoOpAction3(LuckyWheelScreen screen) {
	}

	public final void run() {
	}
}
