package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Local;

// Program B's settings: "Cài đặt" of the city menu, the right key turns names off ("Tên": ẩn), "Xong" keeps it in RMS
// "ShowName"; the next start of the program (its startApp, with no settings screen made yet) has names off.
public class SettingsTest {
	@Test
	public void aSettingIsKeptForTheNextStart() throws Exception {
		Harness.city("tin");
		new CityAction(SubScreen.instance, 2).run(); // "Cài đặt"
		Local.await("the settings", () -> GameView.gameScene == SettingsScreen.instance);
		GameView.instance.onKeyDown(-4);
		GameView.instance.onKeyUp(-4);
		Local.await("Tên: ẩn", () -> SettingsScreen.instance.optionValues[0] == 1);
		SettingsScreen.instance.leftButton.action.run(); // "Xong"
		assertEquals(SubScreen.instance, GameView.gameScene);

		GameMidlet.midlet = null;
		SettingsScreen.instance = null;
		Method start = GameMidlet.class.getDeclaredMethod("startApp");
		start.setAccessible(true);
		start.invoke(new GameMidlet());
		assertEquals("Tên: ẩn", 1, SettingsScreen.getInstance().optionValues[0]);
	}
}
