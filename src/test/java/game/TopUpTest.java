package game;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;


import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import stubs.Local;

// Program A's top-up: the notice board of area 9 opens the events menu, whose "Nạp tiền" brings the server's options
// (-47) up in the top-up screen; a scratch card (-48) is refused and nothing is credited.
public class TopUpTest {
	@Test
	public void aCardTopUpIsRefusedAndNothingCredited() throws Exception {
		Harness.city("naptien");
		CityScene.instance.mode = 2;
		CityScene.instance.rightCommand.action.run(); // "Chọn"
		// Taps on the map are not taken until the player is off the bus.
		Local.await("off the bus", () -> LevelMap.currentLevel == 9 && GameMidlet.player.moveState == 0);
		// Kept so that after the refusal both can be checked as unchanged.
		int xu = GameMidlet.player.values[0], luong = GameMidlet.player.values[2];
		GameCanvas.map.handleCommand(8 * 24 + 12, 36); // the notice board
		Harness.fire(); // "OK": the events menu
		// Both flags together: the wait for the events menu is over and its dialog is shown.
		Local.await("the events", () -> ActionFactory.busy && GameCanvas.popup == GameCanvas.dialog);
		Harness.fire(); // "Nạp tiền"
		FarmScreen topUp = FarmScreen.getInstance();
		Local.await("the options", () -> GameCanvas.screen == topUp && GameCanvas.popup == null && topUp.leftCommand != null);
		topUp.leftCommand.action.run(); // "Nạp tiền" on the first option, the card
		((DeviceMode) field(FarmScreen.class, "serialField", topUp)).setText("123456789");
		((DeviceMode) field(FarmScreen.class, "pinField", topUp)).setText("987654321");
		topUp.centerCommand.action.run(); // "Xong"
		Local.await("refused", () -> GameCanvas.popup == GameCanvas.dialog
				&& "Máy chủ thử không nhận nạp tiền (thẻ cào, SMS): tài khoản không được cộng tiền.".equals(text()));
		assertEquals("xu", xu, GameMidlet.player.values[0]);
		assertEquals("lượng", luong, GameMidlet.player.values[2]);
	}

	private static String text() {
		// Looked up from DialogBox onward, whatever class the dialog actually is.
		return (String) field(DialogBox.class, "text", GameCanvas.dialog);
	}
}
