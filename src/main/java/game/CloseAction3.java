package game;

// Returns to the parent screen and resets the lucky wheel
public final class CloseAction3 implements Callback {

	private LuckyWheelScreen target;

	CloseAction3(LuckyWheelScreen target) {
		this.target = target;
	}

	public final void run() {
		// The previous screen is entered before the wheel state is reset.
		LuckyWheelScreen.getPreviousScreen(this.target).onEnter();
		this.target.reset();
	}
}
