package unnamed;

import main.GameMidlet;
import main.GameView;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import stubs.Local;

// Test support: program B started headless against the stand-in server, and a new account registered through
// the login screen's own action ("Đồng ý") up to the city.
final class Harness {
	private Harness() { }

	static void city(String user) throws Exception {
		Local.start("main.GameMidlet");
		Local.await("the login screen", () -> LoginScreen.instance != null && GameView.gameScene == LoginScreen.instance);
		LoginScreen login = LoginScreen.getInstance();
		login.accountField.setText(user);
		// Every account this harness registers gets the same password.
		login.passwordField.setText("mk123");
		// The login screen's own register action, run directly rather than through a key.
		new RegisterAction(login).run();
		// State 8 with SubScreen showing marks the city, reached only after the registration
		// answer is handled.
		Local.await("the city", () -> GameMidlet.state == 8 && GameView.gameScene == SubScreen.instance);
	}

	/** The fire key, pressed and let go. */
	static void fire() {
		GameView.instance.onKeyDown(-5);
		GameView.instance.onKeyUp(-5);
	}

	/** The touch screen, through which the platform hands pointer events to the program's canvas. */
	static DisplayAccess screen() {
		// Looked up for this midlet, so events go to the program's own canvas.
		return MIDletBridge.getMIDletAccess(GameMidlet.midlet).getDisplayAccess();
	}
}
