package unnamed;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;

// Program B's login job, headless, against the stand-in server on a free local port: registering through the
// login screen's own action reaches the city; the city's "Thoát", "Có" goes back to the login screen with the
// connection closed (the account logs in elsewhere); a wrong password then gets the server's refusal.
public class LoginTest {
	@Test
	public void registerReachesTheCityThoatLogsOutAndAWrongPasswordIsRefused() throws Exception {
		Harness.city("binh");

		new CityAction(SubScreen.instance, 1).run(); // "Menu"
		GameView.transition.selecting = false;
		((MenuItem) ((Vector) field(GameView.transition, "items")).elementAt(1)).action.run(); // "Thoát"
		assertEquals("Bạn có muốn thoát không ?", field(ChoiceDialog.class, "title", GameView.dialog));
		GameView.dialog.command.action.run(); // "Có", tapped
		assertEquals(LoginScreen.instance, GameView.gameScene);
		assertEquals("the question gone", null, GameView.overlay);
		assertEquals(0, GameMidlet.state);
		Thread.sleep(500);
		new Bot("binh", "mk123"); // refused while the city's connection stays open
		LoginScreen login = LoginScreen.getInstance();
		login.accountField.setText("binh");
		login.passwordField.setText("sai");
		for (int i = 0; i < 3; i++) {
			login.onLogin(); // "Đăng nhập": the server list, a server, then connect and log in
		}
		Local.await("the refusal", () -> GameView.overlay == GameView.dialog && "OK".equals(GameView.dialog.command.label));
		assertEquals("not logged in", 0, GameMidlet.state);
	}
}
