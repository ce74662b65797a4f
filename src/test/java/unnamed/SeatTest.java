package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Local;

// Program B's seat in Công viên (tile action 54, column 9 row 3): sitting down puts up the wait notice, and the
// server's answer (the area again, -7) takes it down; the player stays on the seat.
public class SeatTest {
	@Test
	public void theSeatsWaitNoticeGoesWhenTheAreaComesBack() throws Exception {
		Harness.city("ngoi");
		// The key moves the city list's selection; the wait is for index 3.
		GameView.instance.onKeyDown(-3);
		GameView.instance.onKeyUp(-3);
		Local.await("Công viên", () -> SubScreen.instance.selectedIndex == 3);
		SubScreen.instance.rightButton.action.run(); // "Chọn"
		Local.await("off the bus in Công viên", () -> GameMap.currentLevel == 11 && !BusAnimation.active && GameView.overlay == null);
		// 228 = 9 * 24 + 12 and 84 = 3 * 24 + 12, the centre of column 9, row 3.
		assertTrue(GameView.map.onCommand(9 * 24 + 12, 3 * 24 + 12));
		Local.await("the wait notice gone", () -> GameView.overlay == null);
		// The player is still on the seat's tile after the notice has gone.
		assertEquals(54, GameMap.tileAt(GameMidlet.player.x, GameMidlet.player.y));
	}
}
