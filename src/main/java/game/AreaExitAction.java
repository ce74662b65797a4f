package game;

// "Thoát" of the area menu: back to the city (or the lobby).
public final class AreaExitAction implements Callback {
	AreaExitAction(SocialScreen owner) {
	}

	public final void run() {
		SocialScreen.returnToMain();
	}
}
