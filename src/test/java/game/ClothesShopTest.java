package game;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;

import java.util.Vector;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import stubs.Local;

// Program A's clothes shop: the door of category 3 in area 9 leads into its room, the counter opens the shop, "Mua"
// buys the shown glasses with xu and the other ones with lượng; the money shown is what the server left.
public class ClothesShopTest {
	@Test
	public void buyingWithXuAndWithLuongDebitsWhatTheServerTook() throws Exception {
		Harness.city("shop");
		assertEquals("the gender the shops list by, from the hair", 2, GameMidlet.player.tier);
		CityScene.getInstance().mode = 2;
		CityScene.getInstance().rightCommand.action.run(); // "Chọn": area 9
		Local.await("map 9", () -> GameCanvas.screen == SocialScreen.getInstance() && LevelMap.currentLevel == 9
				&& SocialScreen.getInstance().leftCommand != null); // the join's answer handled to its end
		GameCanvas.map.handleCommand(12 * 24 + 12, 12); // the door of category 3
		Local.await("the shop's room", () -> GameCanvas.screen == ShopScreen.getInstance() && LevelMap.currentLevel == 59);
		GameCanvas.map.handleCommand(6 * 24 + 12, 12); // the counter
		ShopScreen shop = ShopScreen.getInstance();
		assertEquals("Mua", shop.centerCommand.label);

		shop.centerCommand.action.run();
		choose("xu");
		Local.await("paid in xu", () -> GameMidlet.player.values[0] == 4800 && wears(35));
		shop.selectItem(34);
		choose("lượng");
		Local.await("paid in lượng", () -> GameMidlet.player.values[2] == 18 && wears(34) && !wears(35));
	}

	private static boolean wears(int id) {
		return Player.findOwnedItem(GameMidlet.player.items, id) != null;
	}

	// An answer of the purchase dialog
	private static void choose(String label) throws Exception {
		Vector entries = (Vector) field(GameCanvas.dialog, "items");
		for (int i = 0; i < entries.size(); i++) {
			if (((MenuItem) entries.elementAt(i)).label.equals(label)) {
				GameCanvas.hideDialog(); // as fire does
				((MenuItem) entries.elementAt(i)).action.run();
				return;
			}
		}
		throw new AssertionError("no " + label);
	}
}
