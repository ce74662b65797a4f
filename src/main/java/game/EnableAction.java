package game;

// Lets the lucky wheel be stopped
public final class EnableAction implements Callback {

	private LuckyWheelScreen target;

	EnableAction(LuckyWheelScreen target) {
		this.target = target;
	}

	public final void run() {
		// Only sets the ready flag through LuckyWheelScreen's static setter.
		LuckyWheelScreen.setReady(this.target, true);
	}
}
