package game;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import stubs.Local;

// Test support: program A started headless against the stand-in server, and a new account registered through
// the login screen's own actions ("Đồng ý", then "Xong" on the character creation) up to the city.
final class Harness {
	private Harness() { }

	/**
	 * Starts the program afresh and registers the given user name with the password "mk123". Each
	 * test class passes its own name.
	 */
	static void city(String user) throws Exception {
		Local.start("game.main.GameMidlet");
		Local.await("the login screen", () -> LoginScreen.instance != null && GameCanvas.screen == LoginScreen.instance);
		LoginScreen login = LoginScreen.getInstance();
		login.userField.setText(user);
		login.passField.setText("mk123");
		new RegisterAction(login).run();
		Local.await("the character creation", () -> GameCanvas.screen == CharacterCreateScreen.getInstance());
		GameCanvas.screen.rightCommand.action.run();
		// State 8 together with the city scene marks the end of the login.
		Local.await("the city", () -> GameMidlet.state == 8 && GameCanvas.screen == CityScene.instance);
	}

	/** The fire key, pressed and let go. */
	static void fire() {
		// Key code -5 is fire. Both down and up are sent, as with a real press.
		GameCanvas.instance.onKeyDown(-5);
		GameCanvas.instance.onKeyUp(-5);
	}

	/** The touch screen, through which the platform hands pointer events to the program's canvas. */
	static DisplayAccess screen() {
		return MIDletBridge.getMIDletAccess(GameMidlet.instance).getDisplayAccess();
	}
}
