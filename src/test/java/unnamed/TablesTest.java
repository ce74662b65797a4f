package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program B's tables, headless, against the stand-in server: the Caro sign of the table hall, the room list, the
// table list and a table joined (the lobby with both seats); then a Caro game against a bot, won by five in a row.
public class TablesTest {
	@Test
	public void joinsATableFromTheRoomListAndWinsCaroByFiveInARow() throws Exception {
		Harness.city("ban");
		Bot bot = new Bot("doi", "mk");
		bot.send(new Msg(-1, "").b(3));
		bot.send(new Msg(61, "").b(1));
		bot.send(new Msg(8, "").b(0).b(0).u(""));
		bot.next(8);

		VillageScreen.getInstance().setMode(3); // the Caro sign
		Local.await("the room list", () -> GameView.gameScene == ItemPanel.instance);
		GameView.gameScene.centerButton.action.run(); // "Chọn": room 1
		Local.await("the table list", () -> GameView.gameScene == TableSelectScreen.instance);
		// 6 tables, 5 a row: a tap on an empty cell of the second row picks the last table; a tap on table 0 picks it
		org.microemu.DisplayAccess display = org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.pointerPressed(110, 110);
		display.pointerReleased(110, 110);
		// Waiting for index 5 before tapping table 0 makes the next wait show that a tap moved the
		// selection, not that it never changed.
		Local.await("the last table picked", () -> TableSelectScreen.instance.selectedIndex == 5);
		display.pointerPressed(50, 50);
		display.pointerReleased(50, 50);
		Local.await("table 0 picked", () -> TableSelectScreen.instance.selectedIndex == 0);
		GameView.gameScene.centerButton.action.run(); // "Chọn": table 0
		Local.await("the lobby", () -> GameView.gameScene == BattleScreen.instance && SoundIds.players.size() == 2);
		assertEquals("the bot owns seat 0", bot.id, ((Unit)SoundIds.players.elementAt(0)).id);
		assertEquals("the player in seat 1", GameMidlet.player.id, ((Unit)SoundIds.players.elementAt(1)).id);

		GameView.gameScene.centerButton.action.run(); // "Sẵn sàng"
		bot.next(16);
		bot.send(new Msg(20, "").b(0).b(0));
		Local.await("the game", () -> SoundIds.active && BattleScreen.board != null);
		// Five rounds with one player piece each; only the fifth completes the row, as the
		// assertion below requires.
		for (int i = 0; i < 5; i++) {
			bot.send(new Msg(22, "").b(0).b(0).b(0).b(2 * i));
			bot.next(21);
			Local.await("the player's turn", () -> SoundIds.turnId == GameMidlet.player.id);
			if (i > 0) {
				// From the second round on, the cursor steps one cell right, so the player's
				// pieces fill adjacent cells of one row.
				GameView.keyHits[6] = true; // the cursor one cell right
				// The flag clears once the key is handled; asserting before that would check the
				// old cursor cell.
				Local.await("the cursor moved", () -> !GameView.keyHits[6]);
			}
			assertEquals("five in a row only with the fifth", i == 4, BattleScreen.board.isWinningMove(BattleScreen.board.cursorX, BattleScreen.board.cursorY));
			GameView.gameScene.centerButton.action.run(); // "Đánh"
			// After the fifth move the test waits for the result popup, not for the bot.
			if (i < 4) {
				bot.next(21);
			}
		}
		Local.await("the result", () -> GameView.overlay == MessagePopup.getInstance());
		assertFalse(SoundIds.active);
		assertTrue("the win in the results", MessagePopup.getInstance().items.contains("ban: Th\u1eafng"));
		Local.await("the bet won", () -> GameMidlet.player.getValue() == 5100);
	}
}
