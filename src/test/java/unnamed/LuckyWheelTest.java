package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.Local.field;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Local;

// Program B's lucky wheel: the notice board of area 9, its events menu, "Vòng quay may mắn", the ticket of the chest,
// "Quay" and fire held then let go; once the three rewards are shown, "Đóng" counts the money and the chest holds the
// items won and one ticket less.
public class LuckyWheelTest {
	@Test
	public void aSpinUsesTheTicketAndGivesTheRewards() throws Exception {
		Harness.city("quayso");
		SubScreen.instance.selectedIndex = 2;
		SubScreen.instance.rightButton.action.run(); // "Chọn": area 9
		Local.await("map 9", () -> GameView.gameScene == VillageScreen.getInstance() && GameMap.currentLevel == 9
				&& VillageScreen.getInstance().leftButton != null); // the join's answer handled to its end
		// 204 = 8 * 24 + 12 and 36 = 24 + 12, the centre of the 24-pixel tile at column 8, row 1.
		GameView.map.onCommand(8 * 24 + 12, 24 + 12); // the notice board
		choose("OK");
		Local.await("the events menu", () -> GameView.overlay != null && "Sự kiện".equals(field(GameView.dialog, "title")));
		choose("Vòng quay may mắn");
		Local.await("the ticket", () -> GameView.gameScene instanceof ChatPopup && GameView.overlay == null
				&& GameView.gameScene.centerButton != null); // the screen as shown: asked for before the program made it, a second one could be made
		ChatPopup.getInstance().centerButton.action.run(); // "Quay số"
		choose("Có");
		PopupPanel wheel = PopupPanel.getInstance();
		assertEquals(wheel, GameView.gameScene);

		wheel.leftButton.action.run(); // "Quay"
		// The fire key held half a second, then let go.
		GameView.instance.onKeyDown(-5);
		Thread.sleep(500);
		GameView.instance.onKeyUp(-5);
		Local.await("the three rewards", () -> "Đóng".equals(wheel.leftButton.label));
		// The account's xu and lượng before the spin; the rewards are added to them.
		int xu = 5000, luong = 20;
		Vector items = new Vector();
		Vector rewards = (Vector) field(wheel, "rewards");
		for (int i = 0; i < rewards.size(); i++) {
			ItemData reward = (ItemData) rewards.elementAt(i);
			// Reward type 2 adds xu, type 4 adds lượng, and type 1 is an item whose id is carried
			// in price.
			xu += reward.type == 2 ? reward.price : 0;
			luong += reward.type == 4 ? reward.price : 0;
			if (reward.type == 1) {
				items.addElement(Integer.valueOf(reward.price));
			}
		}
		wheel.leftButton.action.run();
		assertEquals(xu, GameMidlet.player.values[0]);
		assertEquals(luong, GameMidlet.player.values[2]);
		GameMidlet.chestItems = null;
		new SelfMenuAction(VillageScreen.getInstance()).run();
		Local.await("the chest", () -> GameMidlet.chestItems != null);
		// Besides the items won, the chest holds one entry, element 0, which the loop below skips.
		assertEquals(1 + items.size(), GameMidlet.chestItems.size());
		for (int i = 1; i < GameMidlet.chestItems.size(); i++) {
			// contains() does not count, so two rewards with the same id pass on one match.
			assertTrue(items.contains(Integer.valueOf(((Item) GameMidlet.chestItems.elementAt(i)).id)));
		}
	}

	// An entry of the dialog
	private static void choose(String label) throws Exception {
		Vector entries = (Vector) field(GameView.dialog, "items");
		for (int i = 0; i < entries.size(); i++) {
			if (((MenuItem) entries.elementAt(i)).label.equals(label)) {
				// Closed before the entry runs, in the order fire uses.
				GameView.closeDialog(); // as fire does
				((MenuItem) entries.elementAt(i)).action.run();
				return;
			}
		}
		throw new AssertionError("no " + label);
	}
}
