package game;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;


import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import stubs.Local;

// Program A's login job, headless, against the stand-in server on a free local port: registering through the
// login screen's own actions reaches the city; logging in again with a wrong password shows the server's refusal.
public class LoginTest {
	@Test
	public void registerReachesTheCityAndAWrongPasswordIsRefused() throws Exception {
		Harness.city("anh");

		SocketClient.getInstance().disconnect(); // as the session does when the server ends it (31)
		GameMidlet.state = 0;
		Thread.sleep(500);
		LoginScreen login = LoginScreen.getInstance(); // the city let the old one go: a new login screen
		login.onEnter();
		login.userField.setText("anh");
		login.passField.setText("sai");
		for (int i = 0; i < 3; i++) {
			new PrevAction(login).run(); // "Đăng nhập": the server list, a server, then connect and log in
		}
		Local.await("the refusal", () -> GameCanvas.popup == GameCanvas.dialog && "Sai mật khẩu.".equals(field(GameCanvas.dialog, "text")));
		assertEquals("not logged in", 0, GameMidlet.state);
	}
}
