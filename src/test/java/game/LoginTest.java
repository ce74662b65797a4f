package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static stubs.Local.field;


import game.main.GameCanvas;
import game.main.GameMidlet;
import javax.microedition.io.SocketConnection;
import javax.microedition.midlet.MIDlet;
import org.junit.Test;
import stubs.Local;

// Program A's login job, headless, against the stand-in server on a free local port: registering through the
// login screen's own actions reaches the city; logging in again, the account typed on a keyboard, on the second
// server of the list that "Cập nhật" fetched, with a wrong password, shows the server's refusal, and a login on
// the first server then goes there; after a register refused on the first server, a login on the second goes
// there. A tap is input for the loop's quit of an idle login screen; Right past the opened list's last row comes
// round to its top row.
public class LoginTest {
	@Test
	public void registerReachesTheCityAndAWrongPasswordIsRefused() throws Exception {
		Harness.city("anh77");

		// A session ended from this side, as the server ending it would; state 0 then sends the
		// loop back to the login screen.
		SocketClient.getInstance().disconnect(); // as the session does when the server ends it (31)
		GameMidlet.state = 0;
		// Half a second for the loop to see state 0 and leave the city before a login screen is
		// asked for.
		Thread.sleep(500);
		LoginScreen login = LoginScreen.getInstance(); // the city let the old one go: a new login screen
		login.onEnter();
		tap(7, 9); // on a touch screen, no key pressed since the start
		GameCanvas.ticks = 10000; // the loop's ticks of about a minute: it now checks for the idle login screen
		// The loop lowers its ticks once its idle check has run, so this returns only after that
		// check.
		Local.await("the idle check", () -> GameCanvas.ticks < 10000);
		assertFalse("a tap is input: the game stays", (Boolean) field(MIDlet.class, "destroyed", GameMidlet.instance));
		// Cleared so that the keys typed below make exactly "anh77".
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

		// The opened list ends at its last row: Right past it comes round to the top row "Avatar", which logs in.
		Harness.fire(); // "OK"
		key(-2); // Down from the last row: the list closes on "Avatar"
		new PrevAction(login).run(); // "Đăng nhập": "Avatar" opens on a server chosen at random
		// At most three presses, stopping as soon as a popup shows, so no Right lands on the
		// refusal's dialog.
		for (int i = 0; i < 3 && GameCanvas.popup == null; i++) {
			key(-4); // Right
		}
		Local.await("the refusal again", () -> GameCanvas.popup == GameCanvas.dialog && "Sai mật khẩu.".equals(field(GameCanvas.dialog, "text")));

		// After the refusals, "Máy chủ 1" chosen: the login goes there, not over a refused login's connection.
		Harness.fire(); // "OK"
		login.selectedSubServer = 1;
		login.passField.setText("mk123");
		new PrevAction(login).run();
		Local.await("the city", () -> GameMidlet.state == 8);
		// A connection kept from the refused login would be on the second server's port,
		// serverPorts[0][1], and fail here.
		assertEquals("the server chosen last", GameMidlet.serverPorts[0][0], ((SocketConnection) field(SocketClient.getInstance(), "socket")).getPort());

		// Back at the login screen, "anh77" registered on Máy chủ 1 is refused (the name is taken); a login on
		// Máy chủ 2 then goes there, not over the refused register's connection.
		SocketClient.getInstance().disconnect();
		GameMidlet.state = 0;
		Thread.sleep(500);
		LoginScreen again = LoginScreen.getInstance();
		again.onEnter();
		again.userField.setText("anh77");
		again.passField.setText("mk123");
		again.selectedSubServer = 1;
		new RegisterAction(again).run();
		Local.await("the name taken", () -> GameCanvas.popup == GameCanvas.dialog && "Tên tài khoản đã có người dùng.".equals(field(GameCanvas.dialog, "text")));
		Harness.fire(); // "OK"
		new PrevAction(again).run(); // "Đăng nhập": the server list
		again.selectedSubServer = 2;
		new PrevAction(again).run(); // connect and log in
		Local.await("the city again", () -> GameMidlet.state == 8);
		// The same check the other way round: after the refused register on the first server, the
		// second server's port.
		assertEquals("the server chosen after the refused register", GameMidlet.serverPorts[0][1], ((SocketConnection) field(SocketClient.getInstance(), "socket")).getPort());
	}

	/** A key pressed and let go, and the loop's turn that takes it. */
	private static void key(int code) throws InterruptedException {
		GameCanvas.instance.onKeyDown(code);
		GameCanvas.instance.onKeyUp(code);
		// The loop clears these flags when it takes a key; without this wait the next key could
		// fall into the same turn.
		Local.await("the key taken", () -> !GameCanvas.justPressed[2] && !GameCanvas.justPressed[6] && !GameCanvas.justPressed[8]);
	}

	/** A tap on the touch screen, as the platform hands it to the program's canvas. */
	private static void tap(int x, int y) throws InterruptedException {
		Harness.screen().pointerPressed(x, y);
		Harness.screen().pointerReleased(x, y);
		// Both the press at x and the release must be seen before the idle check, or the tap would
		// not count as input.
		Local.await("the tap", () -> GameCanvas.pointerStartX == x && !GameCanvas.pointerDown);
	}
}
