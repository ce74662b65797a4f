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
		assertEquals("the gender the shops list by, from the hair", 2, GameMidlet.player.tier);
		SubScreen.instance.selectedIndex = 2;
		SubScreen.instance.rightButton.action.run(); // "Chọn": area 9
		Local.await("map 9", () -> GameView.gameScene == VillageScreen.getInstance() && GameMap.currentLevel == 9
				&& VillageScreen.getInstance().leftButton != null); // the join's answer handled to its end
		GameView.cursor.onCommand(12 * 24 + 12, 12); // the door of category 3
		Local.await("the shop's room", () -> GameView.gameScene == ItemShop.getInstance() && GameMap.currentLevel == 59);
		GameView.cursor.onCommand(6 * 24 + 12, 12); // the counter
		ItemShop shop = ItemShop.getInstance();
		assertEquals("Mua", shop.centerButton.label);

		shop.centerButton.action.run();
		choose("xu");
		Local.await("paid in xu", () -> GameMidlet.player.values[0] == 4800 && wears(35));
		shop.useItem(34);
		choose("lượng");
		Local.await("paid in lượng", () -> GameMidlet.player.values[2] == 18 && wears(34) && !wears(35));
	}

	private static boolean wears(int id) {
		return SpriteSheet.findItem(GameMidlet.player.items, id) != null;
	}

	// An answer of the purchase dialog
	private static void choose(String label) throws Exception {
		Vector entries = (Vector) field(GameView.dialog, "items");
		for (int i = 0; i < entries.size(); i++) {
			if (((MenuItem) entries.elementAt(i)).label.equals(label)) {
				GameView.closeDialog(); // as fire does
				((MenuItem) entries.elementAt(i)).action.run();
				return;
			}
		}
		throw new AssertionError("no " + label);
	}
}
