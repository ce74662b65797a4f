package game;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import stubs.Local;

// Program A's settings: "Cài đặt" of the city menu, the right key turns names off ("Tên": ẩn), "Xong" keeps it in RMS
// "ShowName"; the next start of the program (its startApp, with no settings screen made yet) has names off.
public class SettingsTest {
	@Test
	public void aSettingIsKeptForTheNextStart() throws Exception {
		Harness.city("tam");
		new ConnectAction(CityScene.instance).run(); // "Cài đặt"
		Local.await("the settings", () -> GameCanvas.screen == Settings.instance);
		GameCanvas.instance.onKeyDown(-4);
		GameCanvas.instance.onKeyUp(-4);
		Local.await("Tên: ẩn", () -> Settings.instance.values[0] == 1);
		Settings.instance.centerCommand.action.run(); // "Xong"
		assertEquals(CityScene.instance, GameCanvas.screen);

		GameMidlet.instance = null;
		Settings.instance = null;
		Method start = GameMidlet.class.getDeclaredMethod("startApp");
		start.setAccessible(true);
		start.invoke(new GameMidlet());
		assertEquals("Tên: ẩn", 1, Settings.getInstance().values[0]);
	}
}
