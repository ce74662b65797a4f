package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import org.microemu.app.Headless;

// Program B's login job, headless, against the stand-in server on a free local port: registering through the
// login screen's own action reaches the city; a wrong password then gets the server's refusal.
public class LoginTest {
	@Test
	public void registerReachesTheCityAndAWrongPasswordIsRefused() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		String port = String.valueOf(probe.getLocalPort());
		probe.close();
		Thread server = new Thread(() -> {
			try {
				stubs.GameServer.main(new String[] {port});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		server.setDaemon(true);
		server.start();
		File jad = File.createTempFile("avatar", ".jad");
		jad.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(jad)) {
			out.write(("Avatar-Server: Test:127.0.0.1:" + port + "\n").getBytes("UTF-8"));
		}
		Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad.getAbsolutePath(), "main.GameMidlet"});
		await("the login screen", () -> LoginScreen.instance != null && GameView.gameScene == LoginScreen.instance);

		LoginScreen login = LoginScreen.getInstance();
		login.accountField.setText("binh");
		login.passwordField.setText("mk123");
		new RegisterAction(login).run(); // "Đồng ý" under the game's terms: register, then the first login
		await("the city", () -> GameMidlet.state == 8 && GameView.gameScene == SubScreen.instance);

		Connection2.getInstance().disconnect(); // as the session does when the server ends it (AlertScreen 31)
		GameMidlet.state = 0;
		login.updateScreen();
		Thread.sleep(300);
		login.passwordField.setText("sai");
		login.onLogin(); // "Đăng nhập": the server list
		login.onLogin(); // the server is chosen: connect and log in
		await("the refusal", () -> GameView.overlay == GameView.dialog && "OK".equals(GameView.dialog.command.label));
		assertEquals("not logged in", 0, GameMidlet.state);
	}

	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(what, done.getAsBoolean());
	}
}
