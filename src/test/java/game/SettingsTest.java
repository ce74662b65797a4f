package game;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import stubs.Local;

// Program A's settings: "Cài đặt" of the city menu, the right key turns names off ("Tên": ẩn), "Xong" keeps it in RMS
// "ShowName"; the next start of the program (its startApp, with no settings screen made yet) has names off.
// On this small screen options 3 and 4 are hidden: a tap on the fourth row shown picks option 5 ("Gợi ý"), a second
// tap turns it over; a tap in the panel's lowest pixels, below the last row, leaves "Xong" working.
public class SettingsTest {
	@Test
	public void aSettingIsKeptForTheNextStart() throws Exception {
		Harness.city("tam");
		new ConnectAction(CityScene.instance).run(); // "Cài đặt"
		Local.await("the settings", () -> GameCanvas.screen == Settings.instance);
		GameCanvas.instance.onKeyDown(-4);
		GameCanvas.instance.onKeyUp(-4);
		Local.await("Tên: ẩn", () -> Settings.instance.values[0] == 1);
		ScrollPanel panel = ScrollPanel.getInstance();
		// Kept so that the second tap can be checked as the flip 1 - hint, whichever value it
		// started from.
		int hint = Settings.instance.values[5];
		// 22 pixels down to the first row, then three rows and 5 pixels into the fourth row shown.
		tap(panel.x + 20, panel.y + 22 + 3 * GameScreen.rowHeight + 5); // the fourth row shown
		Local.await("option 5 picked", () -> (Integer) Local.field(Settings.instance, "selectedIndex") == 5);
		tap(panel.x + 20, panel.y + 22 + 3 * GameScreen.rowHeight + 5);
		Local.await("option 5 turned over", () -> Settings.instance.values[5] == 1 - hint);
		assertEquals("hidden option 4 untouched", 0, Settings.instance.values[4]);
		// The panel's lowest pixel row, below the last row: this tap must not stop "Xong" from
		// working.
		tap(panel.x + 20, panel.y + panel.height - 1);
		Harness.fire(); // "Xong"
		Local.await("back in the city", () -> GameCanvas.screen == CityScene.instance);

		// Both nulled so that startApp builds a new game and Settings.getInstance reads RMS, not
		// the kept instance.
		GameMidlet.instance = null;
		Settings.instance = null;
		// Reflection, because startApp is protected in MIDlet.
		Method start = GameMidlet.class.getDeclaredMethod("startApp");
		start.setAccessible(true);
		start.invoke(new GameMidlet());
		assertEquals("Tên: ẩn", 1, Settings.getInstance().values[0]);
	}

	/** A tap: the pointer pressed and let go at x, y, as the device gives it. */
	private static void tap(int x, int y) {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
	}
}
