package unnamed;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;


import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Local;

// Program B's top-up: the notice board of area 9 opens the events menu, whose "Nạp tiền" brings the server's options
// (-47) up in the top-up screen; a scratch card (-48) is refused and nothing is credited.
public class TopUpTest {
	@Test
	public void aCardTopUpIsRefusedAndNothingCredited() throws Exception {
		Harness.city("naptien");
		// The third entry takes the player to area 9, which the wait below checks.
		SubScreen.instance.selectedIndex = 2;
		SubScreen.instance.rightButton.action.run(); // "Chọn"
		Local.await("off the bus", () -> GameMap.currentLevel == 9 && GameMidlet.player.action == 0);
		// These are the balances before the top-up; they are compared after the refusal to show
		// that nothing was credited.
		int xu = GameMidlet.player.values[0], luong = GameMidlet.player.values[2];
		GameView.map.onCommand(8 * 24 + 12, 36); // the notice board
		Harness.fire(); // "OK": the events menu
		Local.await("the events", () -> GameView.overlay == GameView.dialog && "Sự kiện".equals(title()));
		Harness.fire(); // "Nạp tiền"
		FarmScreen topUp = FarmScreen.getInstance();
		// The wait includes the left button, not only the screen, so the next line never runs on a
		// null button.
		Local.await("the options", () -> GameView.gameScene == topUp && GameView.overlay == null && topUp.leftButton != null);
		topUp.leftButton.action.run(); // "Nạp tiền" on the first option, the card
		((TextField) field(FarmScreen.class, "serialField", topUp)).setText("123456789");
		((TextField) field(FarmScreen.class, "pinField", topUp)).setText("987654321");
		topUp.centerButton.action.run(); // "Xong"
		Local.await("refused", () -> GameView.overlay == GameView.dialog
				&& "Máy chủ thử không nhận nạp tiền (thẻ cào, SMS): tài khoản không được cộng tiền.".equals(title()));
		assertEquals("xu", xu, GameMidlet.player.values[0]);
		assertEquals("lượng", luong, GameMidlet.player.values[2]);
	}

	/**
	 * Reads the dialog's private title through the reflection helper.
	 */
	private static String title() {
		return (String) field(ChoiceDialog.class, "title", GameView.dialog);
	}
}
