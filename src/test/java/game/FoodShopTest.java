package game;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;

import java.util.Vector;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import stubs.Local;

// Program A's food: the stall (tile 36) of area 11 sells a meal that fills the player up (xu and hunger as the server
// counts them), so that a second meal is refused; the seller standing there trades its own food ("Giao dịch").
public class FoodShopTest {
	@Test
	public void aMealFillsUpAndTheSellerTrades() throws Exception {
		Harness.city("anuong");
		CityScene.getInstance().mode = 3;
		CityScene.getInstance().rightCommand.action.run(); // "Chọn": area 11
		Local.await("map 11", () -> GameCanvas.screen == SocialScreen.getInstance() && LevelMap.currentLevel == 11
				&& SocialScreen.getInstance().leftCommand != null && !BusPassing.active); // the join's answer handled, off the bus
		// 7 * 24 + 12 = 180 and 12: the middle of column 7 on row 0, where the stall is.
		GameCanvas.map.handleCommand(7 * 24 + 12, 12); // the stall
		buy(0);
		// 4950 and 100 are the server's counts after one meal. Both are awaited because they can
		// arrive separately.
		Local.await("eaten", () -> GameMidlet.player.values[0] == 4950 && GameMidlet.stats.hunger == 100);
		buy(0);
		// The second meal is refused while hunger stays at 100.
		assertEquals("Đừng ăn nhiều quá.", text());

		GameCanvas.hideDialog();
		ChatPanel2.getInstance().rightCommand.action.run(); // "Đóng"
		GameMidlet.player.x = 204; // next to the seller
		GameMidlet.player.y = 96;
		Local.await("the seller", () -> SocialScreen.getInstance().centerCommand.label.equals("Giao dịch"));
		SocialScreen.getInstance().centerCommand.action.run();
		yes();
		Local.await("its goods", () -> GameCanvas.screen == ChatPanel2.getInstance() && GameCanvas.popup == null);
		buy(1);
		// A further 50 xu, from 4950 to 4900, is spent on the seller's goods.
		Local.await("bought", () -> GameMidlet.player.values[0] == 4900);
	}

	// An entry of the list, then "Có"
	private static void buy(int entry) throws Exception {
		Local.await("the list", () -> GameCanvas.screen == ChatPanel2.getInstance());
		((MenuItem) ChatPanel2.getInstance().tabs[0].elementAt(entry)).action.run();
		yes();
	}

	private static void yes() throws Exception {
		// The entry is taken before the dialog is hidden, then its action runs once the dialog is
		// gone.
		MenuItem yes = (MenuItem) ((Vector) field(GameCanvas.dialog, "items")).elementAt(0);
		GameCanvas.hideDialog(); // as fire does
		yes.action.run();
	}

	private static String text() throws Exception {
		return (String) field(GameCanvas.dialog, "text");
	}
}
