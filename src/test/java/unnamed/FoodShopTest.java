package unnamed;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Local;

// Program B's food: the stall (tile 36) of area 11 sells a meal that fills the player up (xu and fullness as the
// server counts them), so that a second meal is refused; the seller standing there trades its own food ("Giao dịch").
public class FoodShopTest {
	@Test
	public void aMealFillsUpAndTheSellerTrades() throws Exception {
		Harness.city("anuong");
		SubScreen.instance.selectedIndex = 3;
		SubScreen.instance.rightButton.action.run(); // "Chọn": area 11
		Local.await("map 11", () -> GameView.gameScene == VillageScreen.getInstance() && GameMap.currentLevel == 11
				&& VillageScreen.getInstance().leftButton != null && !BusAnimation.active); // the join's answer handled, off the bus
		GameView.map.onCommand(7 * 24 + 12, 12); // the stall
		buy(0);
		// The server's figures: 4950 xu and fullness 100 after one meal.
		Local.await("eaten", () -> GameMidlet.player.values[0] == 4950 && GameMidlet.stats.fullness == 100);
		buy(0);
		// While full, the second meal is refused with this message.
		assertEquals("Đừng ăn nhiều quá.", field(GameView.dialog, "title"));

		GameView.closeDialog();
		ChatPopup.getInstance().rightButton.action.run(); // "Đóng"
		// 204,96 is beside the seller; the centre button then reads "Giao dịch".
		GameMidlet.player.x = 204; // next to the seller
		GameMidlet.player.y = 96;
		Local.await("the seller", () -> VillageScreen.getInstance().centerButton.label.equals("Giao dịch"));
		VillageScreen.getInstance().centerButton.action.run();
		yes();
		Local.await("its goods", () -> GameView.gameScene == ChatPopup.getInstance() && GameView.overlay == null);
		buy(1);
		// 50 xu more, from 4950 to 4900, for the seller's own item.
		Local.await("bought", () -> GameMidlet.player.values[0] == 4900);
	}

	// An entry of the list, then "Có"
	private static void buy(int entry) throws Exception {
		Local.await("the list", () -> GameView.gameScene == ChatPopup.getInstance());
		((MenuItem) ChatPopup.getInstance().tabItems[0].elementAt(entry)).action.run();
		yes();
	}

	private static void yes() throws Exception {
		// Entry 0 is the dialog's "Có".
		MenuItem yes = (MenuItem) ((Vector) field(GameView.dialog, "items")).elementAt(0);
		GameView.closeDialog(); // as fire does
		yes.action.run();
	}
}
