package unnamed;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Local;

// Program B's clothes shop: the door of category 3 in area 9 leads into its room, the counter opens the shop, "Mua"
// buys the shown glasses with xu and the other ones with lượng; the money shown is what the server left.
public class ClothesShopTest {
	@Test
	public void buyingWithXuAndWithLuongDebitsWhatTheServerTook() throws Exception {
		Harness.city("shop");
		// The shops list items by gender, and this account's is expected to be 2.
		assertEquals("the gender the shops list by, from the hair", 2, GameMidlet.player.tier);
		SubScreen.instance.selectedIndex = 2;
		SubScreen.instance.rightButton.action.run(); // "Chọn": area 9
		Local.await("map 9", () -> GameView.gameScene == VillageScreen.getInstance() && GameMap.currentLevel == 9
				&& VillageScreen.getInstance().leftButton != null); // the join's answer handled to its end
		// onCommand takes pixels; cells are 24 wide, so col × 24 + 12 aims at a cell's centre,
		// here column 12 of row 0.
		GameView.map.onCommand(12 * 24 + 12, 12); // the door of category 3
		Local.await("the shop's room", () -> GameView.gameScene == ItemShop.getInstance() && GameMap.currentLevel == 59);
		GameView.map.onCommand(6 * 24 + 12, 12); // the counter
		ItemShop shop = ItemShop.getInstance();
		assertEquals("Mua", shop.centerButton.label);

		shop.centerButton.action.run();
		choose("xu");
		// values[0] is xu and values[2] lượng, each as the server reports it after the purchase.
		Local.await("paid in xu", () -> GameMidlet.player.values[0] == 4800 && wears(35));
		// Shows glasses 34 instead of 35, so the next "Mua" buys that one.
		shop.useItem(34);
		choose("lượng");
		Local.await("paid in lượng", () -> GameMidlet.player.values[2] == 18 && wears(34) && !wears(35));

		// Less on sale (the client's item database cut here): the counter opens on the one glasses left and "Mua" buys
		// it; in the beauty salon (category 2), whose face tab then has nothing, the left key there leaves it working
		SpriteSheet.findIcon(34).prices = new int[2];
		// With both prices zeroed only item 35 stays on sale, the one the shop must then open on.
		SpriteSheet.findIcon(29).prices = new int[2];
		shop.rightButton.action.run(); // "Đóng"
		GameView.map.onCommand(1 * 24 + 12, 10 * 24 + 12); // the exit
		choose("Có");
		Local.await("area 9 again", () -> GameView.gameScene == VillageScreen.getInstance() && GameMap.currentLevel == 9
				&& VillageScreen.getInstance().leftButton != null);
		GameView.map.onCommand(12 * 24 + 12, 12);
		Local.await("the shop's room again", () -> GameView.gameScene == shop && GameMap.currentLevel == 59);
		GameView.map.onCommand(6 * 24 + 12, 12);
		shop.centerButton.action.run(); // "Mua"
		choose("xu");
		Local.await("the one left paid in xu", () -> GameMidlet.player.values[0] == 4600 && wears(35));
		shop.rightButton.action.run();
		GameView.map.onCommand(1 * 24 + 12, 10 * 24 + 12);
		choose("Có");
		Local.await("area 9 once more", () -> GameView.gameScene == VillageScreen.getInstance() && GameMap.currentLevel == 9
				&& VillageScreen.getInstance().leftButton != null);
		GameView.map.onCommand(10 * 24 + 12, 12); // the door of category 2
		Local.await("the salon", () -> GameView.gameScene == shop && GameMap.currentLevel == 58);
		GameView.map.onCommand(6 * 24 + 12, 12);
		assertEquals("Chọn", shop.centerButton.label);
		press(-1); // up: the face tab
		Local.await("the face tab", () -> (Integer) field(shop, "tabIndex") == 2);
		press(-3); // left
		// keyHits[4] cleared proves the left key was taken on the empty face tab; the next up key
		// must still change the tab.
		Local.await("the left key taken", () -> !GameView.keyHits[4]);
		press(-1);
		Local.await("the eyes tab", () -> (Integer) field(shop, "tabIndex") == 1);
	}

	private static void press(int key) {
		GameView.instance.onKeyDown(key);
		GameView.instance.onKeyUp(key);
	}

	private static boolean wears(int id) {
		return SpriteSheet.findItem(GameMidlet.player.items, id) != null;
	}

	// An answer of the purchase dialog
	private static void choose(String label) throws Exception {
		Vector entries = (Vector) field(GameView.dialog, "items");
		for (int i = 0; i < entries.size(); i++) {
			if (((MenuItem) entries.elementAt(i)).label.equals(label)) {
				// Closed before the action runs, so a dialog the action opens itself stays up.
				GameView.closeDialog(); // as fire does
				((MenuItem) entries.elementAt(i)).action.run();
				return;
			}
		}
		throw new AssertionError("no " + label);
	}
}
