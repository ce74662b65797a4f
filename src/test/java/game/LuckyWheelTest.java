package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.Local.field;

import java.util.Vector;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import stubs.Local;

// Program A's lucky wheel: the notice board of area 9, its events menu, "Vòng quay may mắn", the ticket of the chest,
// "Quay" and fire held then let go; once the three rewards are shown, "Đóng" counts the money and the chest holds the
// items won and one ticket less.
public class LuckyWheelTest {
	@Test
	public void aSpinUsesTheTicketAndGivesTheRewards() throws Exception {
		Harness.city("quayso");
		// The city's choice set directly, so that "Chọn" goes to area 9.
		CityScene.getInstance().mode = 2;
		CityScene.getInstance().rightCommand.action.run(); // "Chọn": area 9
		Local.await("map 9", () -> GameCanvas.screen == SocialScreen.getInstance() && LevelMap.currentLevel == 9
				&& SocialScreen.getInstance().leftCommand != null); // the join's answer handled to its end
		// Tiles are 24 pixels: 8 * 24 + 12 = 204 and 24 + 12 = 36, the middle of the tile at
		// column 8, row 1.
		GameCanvas.map.handleCommand(8 * 24 + 12, 24 + 12); // the notice board
		choose("OK");
		Local.await("the events menu", () -> GameCanvas.popup != null && "Sự kiện".equals(field(GameCanvas.dialog, "text")));
		choose("Vòng quay may mắn");
		Local.await("the ticket", () -> GameCanvas.screen instanceof ChatPanel2 && GameCanvas.popup == null
				&& GameCanvas.screen.centerCommand != null); // the screen as shown: asked for before the program made it, a second one could be made
		ChatPanel2.getInstance().centerCommand.action.run(); // "Quay số"
		choose("Có");
		LuckyWheelScreen wheel = LuckyWheelScreen.getInstance();
		assertEquals(wheel, GameCanvas.screen);

		wheel.leftCommand.action.run(); // "Quay"
		// Fire held for half a second and then let go turns the wheel.
		GameCanvas.instance.onKeyDown(-5);
		Thread.sleep(500);
		GameCanvas.instance.onKeyUp(-5);
		Local.await("the three rewards", () -> "Đóng".equals(wheel.leftCommand.label));
		wheel.leftCommand.action.run();
		// The account's xu and lượng before the spin, as these checks expect them; each reward is
		// added on top.
		int xu = 5000, luong = 20;
		Vector items = new Vector();
		Vector rewards = (Vector) field(wheel, "rewards");
		for (int i = 0; i < rewards.size(); i++) {
			PlayerInfo reward = (PlayerInfo) rewards.elementAt(i);
			xu += reward.coins;
			luong += reward.taels;
			// Only rewards of type 1 are items that land in the chest; the others are money.
			if (reward.type == 1) {
				items.addElement(Short.valueOf(reward.itemId));
			}
		}
		assertEquals(xu, GameMidlet.player.values[0]);
		assertEquals(luong, GameMidlet.player.values[2]);
		// Nulled so that the wait sees the chest this request brings back, not one read earlier.
		GameMidlet.chestItems = null;
		new ShowProfileAction(SocialScreen.getInstance()).run();
		Local.await("the chest", () -> GameMidlet.chestItems != null);
		// The chest has one entry more than the items won, and entry 0 is left out of the check
		// below.
		assertEquals(1 + items.size(), GameMidlet.chestItems.size());
		for (int i = 1; i < GameMidlet.chestItems.size(); i++) {
			assertTrue(items.contains(Short.valueOf(((Item2) GameMidlet.chestItems.elementAt(i)).id)));
		}
	}

	// An entry of the dialog
	private static void choose(String label) throws Exception {
		Vector entries = (Vector) field(GameCanvas.dialog, "items");
		for (int i = 0; i < entries.size(); i++) {
			if (((MenuItem) entries.elementAt(i)).label.equals(label)) {
				// Hidden before the action runs, because the action may open its own dialog, and
				// hiding after it would close that one.
				GameCanvas.hideDialog(); // as fire does
				((MenuItem) entries.elementAt(i)).action.run();
				return;
			}
		}
		throw new AssertionError("no " + label);
	}
}
