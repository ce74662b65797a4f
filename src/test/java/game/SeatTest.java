package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import stubs.Local;

// Program A's seat in Công viên (tile action 54, column 9 row 3): sitting down puts up the wait notice, and the
// server's answer (the area again, -7) takes it down; the player stays on the seat.
public class SeatTest {
	@Test
	public void theSeatsWaitNoticeGoesWhenTheAreaComesBack() throws Exception {
		Harness.city("ngoi");
		// One key press moves the city's choice to Công viên, mode 3.
		GameCanvas.instance.onKeyDown(-3);
		GameCanvas.instance.onKeyUp(-3);
		Local.await("Công viên", () -> CityScene.instance.mode == 3);
		CityScene.instance.rightCommand.action.run(); // "Chọn"
		Local.await("off the bus in Công viên", () -> LevelMap.currentLevel == 11 && !BusPassing.active && GameCanvas.popup == null);
		// The middle of the tile at column 9, row 3: 9 * 24 + 12 = 228, 3 * 24 + 12 = 84. True
		// means the tap was taken.
		assertTrue(GameCanvas.map.handleCommand(9 * 24 + 12, 3 * 24 + 12));
		Local.await("the wait notice gone", () -> GameCanvas.popup == null);
		// The answer must not move the player: the tile under the player still has action 54.
		assertEquals(54, LevelMap.getTileType(GameMidlet.player.x, GameMidlet.player.y));
	}
}
