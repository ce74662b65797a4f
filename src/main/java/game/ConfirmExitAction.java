package game;

import game.main.GameMidlet;

// Yes to leaving the city: logs out, back to the login screen.
public final class ConfirmExitAction implements Callback {
	ConfirmExitAction(CityScene owner) {
	}

	public final void run() {
		SocketClient.getInstance().disconnect();
		GameMidlet.state = 0;
		LoginScreen.getInstance().onEnter();
	}
}
