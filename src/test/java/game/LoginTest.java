package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static stubs.Local.field;


import game.main.GameCanvas;
import game.main.GameMidlet;
import javax.microedition.io.SocketConnection;
import org.junit.Test;
import stubs.Local;

// Program A's login job, headless, against the stand-in server on a free local port: registering through the
// login screen's own actions reaches the city; logging in again, the account typed on a keyboard, on the second
// server of the list that "Cập nhật" fetched, with a wrong password, shows the server's refusal.
public class LoginTest {
	@Test
	public void registerReachesTheCityAndAWrongPasswordIsRefused() throws Exception {
		Harness.city("anh77");

		SocketClient.getInstance().disconnect(); // as the session does when the server ends it (31)
		GameMidlet.state = 0;
		Thread.sleep(500);
		LoginScreen login = LoginScreen.getInstance(); // the city let the old one go: a new login screen
		login.onEnter();
		login.userField.setText("");
		for (char key : "anh77".toCharArray()) {
			GameCanvas.instance.onKeyDown(key); // a keyboard's keys: each key code is its character
		}
		assertEquals("anh77", login.userField.getText());
		login.passField.setText("sai");
		new PrevAction(login).run(); // "Đăng nhập": the server list
		login.leftCommand.action.run(); // "Cập nhật": the list over HTTP from the stand-in
		assertArrayEquals(new String[] {"Avatar", "Máy chủ 1", "Máy chủ 2"}, GameMidlet.servers[0]);
		login.selectedSubServer = 2; // "Máy chủ 2" chosen
		new PrevAction(login).run(); // connect and log in
		Local.await("the refusal", () -> GameCanvas.popup == GameCanvas.dialog && "Sai mật khẩu.".equals(field(GameCanvas.dialog, "text")));
		assertEquals("not logged in", 0, GameMidlet.state);
		assertEquals("the chosen server", GameMidlet.serverPorts[0][1], ((SocketConnection) field(SocketClient.getInstance(), "socket")).getPort());
	}
}
