package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import stubs.Local;

// Program B's settings: "Cài đặt" of the city menu, the right key turns names off ("Tên": ẩn), "Xong" keeps it in RMS
// "ShowName"; the next start of the program (its startApp, with no settings screen made yet) has names off.
// On this small screen options 3 and 4 are hidden: a tap on the fourth row shown picks option 5 ("Gợi ý"), a second
// tap turns it over; a tap in the panel's lowest pixels, below the last row, leaves "Xong" working.
public class SettingsTest {
	@Test
	public void aSettingIsKeptForTheNextStart() throws Exception {
		Harness.city("tin");
		new CityAction(SubScreen.instance, 2).run(); // "Cài đặt"
		Local.await("the settings", () -> GameView.gameScene == SettingsScreen.instance);
		// The right key turns over the selected option, option 0 ("Tên").
		GameView.instance.onKeyDown(-4);
		GameView.instance.onKeyUp(-4);
		Local.await("Tên: ẩn", () -> SettingsScreen.instance.optionValues[0] == 1);
		ScrollPanel panel = ScrollPanel.getInstance();
		// Kept so the second tap can be checked as a flip: 0 becomes 1 and 1 becomes 0.
		int hint = SettingsScreen.instance.optionValues[5];
		// Three row heights below the first row, 5 pixels in: the fourth row shown.
		tap(panel.x + 20, panel.y + 22 + 3 * GameScreen.rowHeight + 5); // the fourth row shown
		Local.await("option 5 picked", () -> (Integer) Local.field(SettingsScreen.instance, "selectedIndex") == 5);
		tap(panel.x + 20, panel.y + 22 + 3 * GameScreen.rowHeight + 5);
		Local.await("option 5 turned over", () -> SettingsScreen.instance.optionValues[5] == 1 - hint);
		assertEquals("hidden option 4 untouched", 0, SettingsScreen.instance.optionValues[4]);
		// The panel's last pixel row, below the last option; the "Xong" that follows must still
		// take effect.
		tap(panel.x + 20, panel.y + panel.height - 1);
		GameView.instance.onKeyDown(-6);
		GameView.instance.onKeyUp(-6); // "Xong"
		Local.await("back in the city", () -> GameView.gameScene == SubScreen.instance);

		// Both cleared so startApp runs as a first start and builds the settings from RMS.
		GameMidlet.midlet = null;
		SettingsScreen.instance = null;
		// startApp is protected, so it is called by reflection.
		Method start = GameMidlet.class.getDeclaredMethod("startApp");
		start.setAccessible(true);
		start.invoke(new GameMidlet());
		assertEquals("Tên: ẩn", 1, SettingsScreen.getInstance().optionValues[0]);
	}

	/** A tap: the pointer pressed and let go at x, y, as the device gives it. */
	private static void tap(int x, int y) {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
	}
}
