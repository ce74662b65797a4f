package unnamed;

import static org.junit.Assert.assertEquals;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Local;

// Program B's login job, headless, against the stand-in server on a free local port: registering through the
// login screen's own action reaches the city; a wrong password then gets the server's refusal.
public class LoginTest {
	@Test
	public void registerReachesTheCityAndAWrongPasswordIsRefused() throws Exception {
		Harness.city("binh");

		Connection2.getInstance().disconnect(); // as the session does when the server ends it (AlertScreen 31)
		GameMidlet.state = 0;
		Thread.sleep(500);
		LoginScreen login = LoginScreen.getInstance(); // the city let the old one go: a new login screen
		login.updateScreen();
		login.accountField.setText("binh");
		login.passwordField.setText("sai");
		for (int i = 0; i < 3; i++) {
			login.onLogin(); // "Đăng nhập": the server list, a server, then connect and log in
		}
		Local.await("the refusal", () -> GameView.overlay == GameView.dialog && "OK".equals(GameView.dialog.command.label));
		assertEquals("not logged in", 0, GameMidlet.state);
	}
}
