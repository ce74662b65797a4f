package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static stubs.Local.field;

import java.util.Vector;

import javax.microedition.io.SocketConnection;
import javax.microedition.midlet.MIDlet;
import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;

// Program B's login job, headless, against the stand-in server on a free local port: registering through the
// login screen's own action reaches the city; the city's "Thoát", "Có" goes back to the login screen with the
// connection closed (the account logs in elsewhere); logging in again, the account typed on a keyboard, on the
// second server of the list that "Cập nhật" fetched, with a wrong password, gets the server's refusal, and a login
// on the first server then goes there; after a register refused on the first server, a login on the second goes
// there. A tap is input for the loop's quit of an idle login screen.
public class LoginTest {
	@Test
	public void registerReachesTheCityThoatLogsOutAndAWrongPasswordIsRefused() throws Exception {
		Harness.city("binh77");

		new CityAction(SubScreen.instance, 1).run(); // "Menu"
		// The menu marked closed, as fire on its entry leaves it.
		GameView.menu.selecting = false;
		((MenuItem) ((Vector) field(GameView.menu, "items")).elementAt(1)).action.run(); // "Thoát"
		assertEquals("Bạn có muốn thoát không ?", field(ChoiceDialog.class, "title", GameView.dialog));
		GameView.dialog.command.action.run(); // "Có", tapped
		assertEquals(LoginScreen.instance, GameView.gameScene);
		assertEquals("the question gone", null, GameView.overlay);
		// State 0 is the login screen's.
		assertEquals(0, GameMidlet.state);
		Thread.sleep(500);
		new Bot("binh77", "mk123").close(); // refused while the city's connection stays open; then gone, for the logins below
		LoginScreen login = LoginScreen.getInstance();
		tap(7, 9); // on a touch screen, no key pressed since the start
		GameView.idleCounter = 10000; // the loop's ticks of about a minute: it now checks for the idle login screen
		// Any drop below 10000 shows the loop has run its check.
		Local.await("the idle check", () -> GameView.idleCounter < 10000);
		assertFalse("a tap is input: the game stays", (Boolean) field(MIDlet.class, "destroyed", GameMidlet.midlet));
		login.accountField.setText("");
		// "22" is two presses of the key 2, which multi-tap reads as 'b' (a, then b).
		type("22");
		assertEquals("phone keys: multi-tap", "b", login.accountField.getText());
		login.accountField.setText("");
		type("binh77");
		assertEquals("binh77", login.accountField.getText());
		login.passwordField.setText("sai");
		login.onLogin(); // "Đăng nhập": the server list
		login.leftButton.action.run(); // "Cập nhật": the list over HTTP from the stand-in
		// Entry 0 is the list's name; the servers follow it, so selectedSubServer 1 and 2 are the
		// two servers.
		assertArrayEquals(new String[] {"Avatar", "Máy chủ 1", "Máy chủ 2"}, GameMidlet.serverNames[0]);
		login.selectedSubServer = 2; // "Máy chủ 2" chosen
		login.onLogin(); // connect and log in
		Local.await("the refusal", () -> GameView.overlay == GameView.dialog && "Sai mật khẩu.".equals(field(GameView.dialog, "title")));
		assertEquals("not logged in", 0, GameMidlet.state);

		// After the refusal, "Máy chủ 1" chosen: the login goes there, not over the refused one's connection.
		login.selectedSubServer = 1;
		login.passwordField.setText("mk123");
		login.onLogin();
		Local.await("the city", () -> GameMidlet.state == 8 && GameView.gameScene == SubScreen.instance);
		// selectedSubServer 1 maps to ports[0][0], 2 to ports[0][1].
		assertEquals("the server chosen last", GameMidlet.ports[0][0], ((SocketConnection) field(Connection2.getInstance(), "socket")).getPort());

		// "Thoát" again; "binh77" registered on Máy chủ 1 is refused (the name is taken); a login on Máy chủ 2 then
		// goes there, not over the refused register's connection.
		new CityAction(SubScreen.instance, 1).run(); // "Menu"
		GameView.menu.selecting = false;
		((MenuItem) ((Vector) field(GameView.menu, "items")).elementAt(1)).action.run(); // "Thoát"
		GameView.dialog.command.action.run(); // "Có"
		// Read after the logout: the old screen is not reused, so the fields are set on the new
		// one.
		LoginScreen again = LoginScreen.getInstance(); // a new login screen
		again.accountField.setText("binh77");
		again.passwordField.setText("mk123");
		again.selectedSubServer = 1;
		new RegisterAction(again).run();
		Local.await("the name taken", () -> GameView.overlay == GameView.dialog && "Tên tài khoản đã có người dùng.".equals(field(GameView.dialog, "title")));
		again.onLogin(); // "Đăng nhập": the server list
		again.selectedSubServer = 2;
		again.onLogin(); // connect and log in
		Local.await("the city again", () -> GameMidlet.state == 8);
		assertEquals("the server chosen after the refused register", GameMidlet.ports[0][1], ((SocketConnection) field(Connection2.getInstance(), "socket")).getPort());
	}

	/** A tap on the touch screen, as the platform hands it to the program's canvas. */
	private static void tap(int x, int y) throws InterruptedException {
		Harness.screen().pointerPressed(x, y);
		Harness.screen().pointerReleased(x, y);
		// Waits for both the press and the release to be handled.
		Local.await("the tap", () -> GameView.pressX == x && !GameView.pointerDown);
	}

	/** Keys pressed one after another; on a keyboard each key code is its character. */
	private static void type(String keys) {
		for (char key : keys.toCharArray()) {
			// The char is passed as the key code.
			GameView.instance.onKeyDown(key);
		}
	}
}
