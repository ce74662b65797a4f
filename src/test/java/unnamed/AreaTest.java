package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program B's city: the keys of the area chooser go left to Công viên and up to the home area (Khu nhà ở), "Chọn"
// enters it by bus, and a walk with the right key reaches the other player standing there.
public class AreaTest {
	@Test
	public void theKeysLeadToTheHomeAreaWhereAWalkReachesTheOtherPlayer() throws Exception {
		Harness.city("duong");
		Bot bot = new Bot("duong2", "mk");
		bot.send(new Msg(-1, "").b(11));
		bot.send(new Msg(-7, "").b(21).b(0));
		bot.next(-7);
		GameView.instance.onKeyDown(-3);
		GameView.instance.onKeyUp(-3);
		Local.await("Công viên", () -> SubScreen.instance.selectedIndex == 3);
		GameView.instance.onKeyDown(-1);
		GameView.instance.onKeyUp(-1);
		Local.await("Khu nhà ở", () -> SubScreen.instance.selectedIndex == 0);
		SubScreen.instance.rightButton.action.run(); // "Chọn"
		Local.await("off the bus in the home area", () -> GameMap.currentLevel == 21 && GameMidlet.player.action == 0);
		// Taken only after action is back to 0, so the bus no longer moves the player and the walk
		// alone must add the 120 pixels.
		int from = GameMidlet.player.x;
		GameView.instance.onKeyDown(-4);
		Local.await("walked", () -> GameMidlet.player.x > from + 120); // past where the bus set the player down
		GameView.instance.onKeyUp(-4);
		int x;
		// Each position report must carry the player's id; the bot may get several while the
		// player walks, and only the one whose x equals the player's final x ends the loop.
		do {
			DataInputStream in = bot.next(-10);
			assertEquals(GameMidlet.player.id, in.readInt());
			x = in.readShort();
		} while (x != GameMidlet.player.x); // the position after the walk
	}
}
