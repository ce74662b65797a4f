package game;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program A's city: the keys of the area chooser go left to Công viên and up to the home area (Khu nhà ở), "Chọn"
// enters it by bus, and a walk with the right key reaches the other player standing there.
public class AreaTest {
	@Test
	public void theKeysLeadToTheHomeAreaWhereAWalkReachesTheOtherPlayer() throws Exception {
		Harness.city("dung");
		Bot bot = new Bot("dung2", "mk");
		// The bot goes to map 21, zone 0, and waits there for the player's arrival.
		bot.send(new Msg(-1, "").b(11));
		bot.send(new Msg(-7, "").b(21).b(0));
		bot.next(-7);
		// Waits for the view to settle so the saved position is not taken in the middle of a
		// scroll.
		Local.await("the city's view at rest", () -> MapCamera.viewX == MapCamera.targetX && MapCamera.viewY == MapCamera.targetY);
		int viewX = MapCamera.viewX, viewY = MapCamera.viewY; // a sideways drag first scrolls the city sideways
		int y = GameCanvas.screenHeight * 5 / 8; // between the areas
		Harness.screen().pointerPressed(10, y);
		Harness.screen().pointerDragged(110, y);
		// The release must come after the 100-pixel drag has been seen, or no scroll is made.
		Local.await("the drag seen", () -> (Integer) Local.field(CityScene.instance, "dragDx") == 100);
		Harness.screen().pointerReleased(110, y);
		Local.await("the map scrolled sideways", () -> MapCamera.viewX > viewX && MapCamera.viewX == MapCamera.targetX);
		// A sideways drag must leave the vertical view where it was.
		assertEquals(viewY, MapCamera.viewY);
		GameCanvas.instance.onKeyDown(-3);
		GameCanvas.instance.onKeyUp(-3);
		Local.await("Công viên", () -> CityScene.instance.mode == 3);
		GameCanvas.instance.onKeyDown(-1);
		GameCanvas.instance.onKeyUp(-1);
		Local.await("Khu nhà ở", () -> CityScene.instance.mode == 0);
		CityScene.instance.rightCommand.action.run(); // "Chọn"
		Local.await("off the bus in the home area", () -> LevelMap.currentLevel == 21 && GameMidlet.player.moveState == 0);
		int from = GameMidlet.player.x;
		GameCanvas.instance.onKeyDown(-4);
		Local.await("walked", () -> GameMidlet.player.x > from + 120); // past where the bus set the player down
		GameCanvas.instance.onKeyUp(-4);
		int x;
		// The bot gets a -10 for each step of the walk. Each must carry the player's id, and the
		// steps before the last are skipped.
		do {
			DataInputStream in = bot.next(-10);
			assertEquals(GameMidlet.player.id, in.readInt());
			x = in.readShort();
		} while (x != GameMidlet.player.x); // the position after the walk
	}
}
