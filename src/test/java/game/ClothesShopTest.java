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
		// The shops list items by this value, so the other gender's goods are not shown.
		assertEquals("the gender the shops list by, from the hair", 2, GameMidlet.player.tier);
		CityScene.getInstance().mode = 2;
		CityScene.getInstance().rightCommand.action.run(); // "Chọn": area 9
		Local.await("map 9", () -> GameCanvas.screen == SocialScreen.getInstance() && LevelMap.currentLevel == 9
				&& SocialScreen.getInstance().leftCommand != null); // the join's answer handled to its end
		// Pixel coordinates at the middle of a 24-pixel tile: column 12, row 0, which gives 300,
		// 12.
		GameCanvas.map.handleCommand(12 * 24 + 12, 12); // the door of category 3
		Local.await("the shop's room", () -> GameCanvas.screen == ShopScreen.getInstance() && LevelMap.currentLevel == 59);
		GameCanvas.map.handleCommand(6 * 24 + 12, 12); // the counter
		ShopScreen shop = ShopScreen.getInstance();
		assertEquals("Mua", shop.centerCommand.label);

		shop.centerCommand.action.run();
		choose("xu");
		// The figures are those the server sent back, not a price worked out by the client.
		Local.await("paid in xu", () -> GameMidlet.player.values[0] == 4800 && wears(35));
		shop.selectItem(34);
		choose("lượng");
		// Wearing 34 must take 35 off.
		Local.await("paid in lượng", () -> GameMidlet.player.values[2] == 18 && wears(34) && !wears(35));

		// Less on sale (the client's item database cut here): the counter opens on the one glasses left and "Mua" buys
		// it; in the beauty salon (category 2), whose face tab then has nothing, the left key there leaves it working
		Player.getItem(34).prices = new int[2];
		Player.getItem(29).prices = new int[2];
		shop.rightCommand.action.run(); // "Đóng"
		GameCanvas.map.handleCommand(1 * 24 + 12, 10 * 24 + 12); // the exit
		// Leaving the room asks for confirmation.
		choose("Có");
		Local.await("area 9 again", () -> GameCanvas.screen == SocialScreen.getInstance() && LevelMap.currentLevel == 9
				&& SocialScreen.getInstance().leftCommand != null);
		GameCanvas.map.handleCommand(12 * 24 + 12, 12);
		Local.await("the shop's room again", () -> GameCanvas.screen == shop && LevelMap.currentLevel == 59);
		GameCanvas.map.handleCommand(6 * 24 + 12, 12);
		shop.centerCommand.action.run(); // "Mua"
		choose("xu");
		// Another 200 xu taken for the one pair left.
		Local.await("the one left paid in xu", () -> GameMidlet.player.values[0] == 4600 && wears(35));
		shop.rightCommand.action.run();
		GameCanvas.map.handleCommand(1 * 24 + 12, 10 * 24 + 12);
		choose("Có");
		Local.await("area 9 once more", () -> GameCanvas.screen == SocialScreen.getInstance() && LevelMap.currentLevel == 9
				&& SocialScreen.getInstance().leftCommand != null);
		GameCanvas.map.handleCommand(10 * 24 + 12, 12); // the door of category 2
		Local.await("the salon", () -> GameCanvas.screen == shop && LevelMap.currentLevel == 58);
		GameCanvas.map.handleCommand(6 * 24 + 12, 12);
		// The salon shows "Chọn" where the shop shows "Mua".
		assertEquals("Chọn", shop.centerCommand.label);
		press(-1); // up: the face tab
		Local.await("the face tab", () -> (Integer) field(shop, "tabIndex") == 2);
		press(-3); // left
		// Index 4 is the left key. Its being taken shows the empty tab did not stall the input.
		Local.await("the left key taken", () -> !GameCanvas.justPressed[4]);
		press(-1);
		Local.await("the eyes tab", () -> (Integer) field(shop, "tabIndex") == 1);
	}

	private static void press(int key) {
		GameCanvas.instance.onKeyDown(key);
		GameCanvas.instance.onKeyUp(key);
	}

	private static boolean wears(int id) {
		return Player.findOwnedItem(GameMidlet.player.items, id) != null;
	}

	// An answer of the purchase dialog
	private static void choose(String label) throws Exception {
		// The dialog's private list of answers, looked up by label.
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
