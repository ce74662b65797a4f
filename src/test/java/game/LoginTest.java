package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import org.microemu.app.Headless;

// Program A's login job, headless, against the stand-in server on a free local port: registering through the
// login screen's own actions reaches the city; logging in again with a wrong password shows the server's refusal.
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
		Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad.getAbsolutePath(), "game.main.GameMidlet"});
		await("the login screen", () -> LoginScreen.instance != null && GameCanvas.screen == LoginScreen.instance);

		LoginScreen login = LoginScreen.getInstance();
		login.userField.setText("anh");
		login.passField.setText("mk123");
		new RegisterAction(login).run(); // "Đồng ý" under the game's terms: register, then the first login
		await("the character creation", () -> GameCanvas.screen == CharacterCreateScreen.getInstance());
		GameCanvas.screen.rightCommand.action.run(); // "Xong"
		await("the city", () -> GameMidlet.state == 8 && GameCanvas.screen == CityScene.instance);

		SocketClient.getInstance().disconnect(); // as the session does when the server ends it (31)
		GameMidlet.state = 0;
		login.onEnter();
		login.passField.setText("sai");
		new PrevAction(login).run(); // "Đăng nhập": the server list
		new PrevAction(login).run(); // the server is chosen: connect and log in
		Field text = DialogBox.class.getDeclaredField("text");
		text.setAccessible(true);
		await("the refusal", () -> GameCanvas.popup == GameCanvas.dialog && "Sai mật khẩu.".equals(get(text)));
		assertEquals("not logged in", 0, GameMidlet.state);
	}

	private static Object get(Field field) {
		try {
			return field.get(GameCanvas.dialog);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(what, done.getAsBoolean());
	}
}
