package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.Local.field;

import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program A's farm: "Nông trại" takes the bus to the farm gate, whose door leads into one's own farm. A plot tilled
// and sown grows with the stand-in's clock and is harvested into the warehouse; the shop sells a seed for the farm
// account's xu; the gate's notice board moves money from the main account to the farm; another player off the bus
// stands beside the bus stop; a chicken keeps to its pen; land is not sold on a friend's farm, and a friend's dog
// catches the visitor who steals a crop, who loses it; visited again, the friend's farm's exit brings the visitor
// back beside the gate's friends' door.
public class FarmTest {
	/**
	 * Runs once for the class. Every test shares the account "nongdan" and starts from wherever
	 * the previous one left off, so each test begins with at() rather than assuming a level.
	 */
	@BeforeClass
	public static void theFarmGate() throws Exception {
		Harness.city("nongdan");
		CityScene.instance.mode = 5; // "Nông trại"
		CityScene.instance.rightCommand.action.run(); // "Chọn"
		// Reaching level 25 is not enough: the player must also have stopped moving, or the first
		// walkInto would be handled while the arrival is still going on.
		Local.await("off the bus at the farm gate", () -> LevelMap.currentLevel == 25 && GameMidlet.player.moveState == 0);
	}

	@Test
	public void aSownPlotRipensAndIsHarvestedIntoTheWarehouse() throws Exception {
		at(24);
		facePlot(2);
		Harness.fire(); // the plot's tools
		choose(); // "Làm đất"
		// actionType back at -1 means the tilling has finished. Firing earlier would land on the
		// running action instead of opening the seeds.
		Local.await("tilled", () -> plot().tileId == 42 && FarmScreen2.actionType == -1);
		Harness.fire(); // the seeds
		choose(); // "Cà rốt(5)"
		Local.await("sown", () -> plot().cropId == 0);
		// The growing happens on the server. The client only sees it on its own farm refresh,
		// which the next line brings forward.
		Local.ripen("nongdan", 3);
		FarmScreen2.getInstance().lastRefreshMillis = 0; // the farm's own refresh, every 5 minutes
		Local.await("ripe", () -> plot().stage == 5);
		Harness.fire(); // harvest
		// The static field is read once through reflection. The await below relies on the harvest
		// filling this same Vector rather than replacing it.
		Vector stock = (Vector) field(FarmScreen2.class, "sellables", null);
		Local.await("harvested", () -> plot().takenAmount == 100 && stock.size() == 1);
		walkInto(2, 0); // the warehouse
		Local.await("the warehouse", () -> GameCanvas.screen == ChatPanel2.getInstance());
		ItemInfo crop = (ItemInfo) stock.elementAt(0);
		assertEquals("Cà rốt x14", crop.name + " x" + crop.count);
		ChatPanel2.getInstance().rightCommand.action.run(); // "Đóng"
	}

	@Test
	public void theShopSellsASeedForTheFarmAccountsXu() throws Exception {
		at(24);
		// values[1] is the farm account, the one the shop charges in xu.
		int xu = GameMidlet.player.values[1];
		walkInto(8, 0); // the shop
		((MenuItem) ChatPanel2.getInstance().tabs[0].elementAt(1)).action.run(); // "Bắp cải", 20 xu or 1 lượng
		GameCanvas.dialog.centerCommand.action.run(); // "xu"
		Local.await("paid, and in the store", () -> GameMidlet.player.values[1] == xu - 20
				&& ItemInfo.findById(FarmScreen2.getStoredCrops(), 1) != null);
		// There is exactly one cabbage only while no other test in the class buys one.
		assertEquals(1, ItemInfo.findById(FarmScreen2.getStoredCrops(), 1).count);
		ChatPanel2.getInstance().rightCommand.action.run(); // "Đóng"
	}

	@Test
	public void theGatesBoardMovesMoneyToTheFarmAccount() throws Exception {
		at(25);
		// values[0] is the main account and values[1] the farm account. The transfer must take 300
		// out of one and put the same 300 into the other.
		int xu = GameMidlet.player.values[0], farm = GameMidlet.player.values[1];
		walkInto(8, 1); // the notice board
		Harness.fire(); // "OK": the events menu
		Local.await("the events", () -> ActionFactory.busy && GameCanvas.popup == GameCanvas.dialog);
		Harness.fire(); // "Nạp tiền": at the gate, the transfer
		Local.await("Chuyển tiền", () -> GameCanvas.screen == FarmScreen.getInstance() && GameCanvas.popup == null);
		Harness.fire(); // "TK chính -> TK nông trại"
		Local.await("the amount", () -> GameCanvas.popup == GameCanvas.overlay);
		GameCanvas.overlay.textField.setText("300");
		Harness.fire(); // "OK"
		Local.await("moved", () -> GameMidlet.player.values[0] == xu - 300 && GameMidlet.player.values[1] == farm + 300);
		// Both the dialog and the transfer screen are closed, so the next test's at() starts from
		// the gate's own screen.
		GameCanvas.hideDialog();
		FarmScreen.getInstance().rightCommand.action.run(); // "Đóng"
	}

	@Test
	public void anotherPlayerOffTheBusStandsBesideTheBusStop() throws Exception {
		at(25);
		Bot other = new Bot("khach", "mk");
		other.send(new Msg(-1, "").b(10));
		other.next(60);
		other.send(new Msg(-7, "").b(25).b(0)); // off the bus
		// Not frozen and at (72, 140): column 3 (3 * 24 = 72), and 140 lies in row 5 (120..143).
		Local.await("shown where it got off", () -> LevelMap.findPlayer(other.id) != null && !LevelMap.findPlayer(other.id).frozen
				&& LevelMap.findPlayer(other.id).x == 72 && LevelMap.findPlayer(other.id).y == 140);
		at(24);
		// Leaving and coming back clears the player list, so the next await checks the list sent
		// with the level, not the earlier -7 message.
		at(25); // back at the gate: the players there come with its list
		Local.await("still there", () -> LevelMap.findPlayer(other.id) != null && LevelMap.findPlayer(other.id).x == 72);
	}

	@Test
	public void aChickenKeepsToItsPen() {
		Tile chicken = new Farmland(0); // as the farm's animals come (FarmListener, 61)
		// Many steps, so random wandering has time to reach the edges. The bounds are x 24..456
		// (19 * 24) and y 24..168 (7 * 24).
		for (int i = 0; i < 20000; i++) {
			chicken.update();
			assertTrue("on the farm's ground", chicken.x >= 24 && chicken.x <= 19 * 24 && chicken.y >= 24 && chicken.y <= 7 * 24);
		}
	}

	@Test
	public void aFriendsDogCatchesTheThief() throws Exception {
		Bot friend = new Bot("hangxom", "mk");
		friend.send(new Msg(-1, "").b(10));
		friend.next(60);
		friend.send(new Msg(64, "").i(friend.id).b(0).b(0)); // sows a carrot
		friend.next(64);
		friend.send(new Msg(71, "").b(53).b(1)); // buys a dog
		friend.next(71);
		// The friendship must exist before the friends' farms list behind column 12 can show
		// anyone.
		EventBus.getInstance().sendFriendInvite(friend.id);
		friend.next(-22);
		friend.send(new Msg(-23, "").i(GameMidlet.player.id).b(1));
		Local.await("friends", () -> text().endsWith("đã chấp nhận lời mời kết bạn."));
		Harness.fire();
		Local.await("the message closed", () -> GameCanvas.popup == null); // its fire not left to the gate's screen
		Local.ripen("hangxom", 3);
		at(24);
		walkInto(12, 0); // the friends' farms
		// There is exactly one visible friend, so the centre command picks this one.
		Local.await("the friends", () -> GameCanvas.screen == FriendListScreen.getInstance() && FriendListScreen.visibleFriends.size() == 1);
		FriendListScreen.getInstance().centerCommand.action.run(); // "Chọn" (a key could still reach the farm's own tick)
		Local.await("the friend's farm and dog", () -> FarmScreen2.ownerId == friend.id && FarmScreen2.animals.size() == 1);
		facePlot(3); // the land for sale after the six plots
		Harness.fire();
		Local.await("not sold here", () -> text().equals("Chỉ mở thêm được đất ở nông trại của mình."));
		Harness.fire();
		facePlot(2);
		Harness.fire(); // steals the ripe carrot
		Local.await("caught", () -> text().equals("Bạn đã bị bắt trong lúc đang ăn trộm."));
		Harness.fire();
		Local.await("sent out to the gate", () -> LevelMap.currentLevel == 25 && GameCanvas.screen == SocialScreen.getInstance());
		friend.send(new Msg(61, "").i(friend.id));
		DataInputStream farm = friend.next(61);
		farm.skipBytes(8); // owner, plots, seed, minutes
		// The byte after the eight skipped ones is the amount taken from the plot. 0 means being
		// caught gave the carrot back.
		assertEquals("nothing taken", 0, farm.readByte());
		at(24);
		walkInto(12, 0); // the friends' farms
		Local.await("the friends again", () -> GameCanvas.screen == FriendListScreen.getInstance() && FriendListScreen.visibleFriends.size() == 1);
		FriendListScreen.getInstance().centerCommand.action.run();
		Local.await("the friend's farm again", () -> FarmScreen2.ownerId == friend.id && LevelMap.currentLevel == 24
				&& GameCanvas.screen == FarmScreen2.getInstance());
		// Row 7 starts at 168, so 7 * 24 + 12 = 180 puts the player in the middle of the row,
		// where the exit is.
		GameMidlet.player.y = 7 * 24 + 12; // down on its bottom row, "thoát"
		walkInto(2, 7);
		// The gate's friends' door is at x 14 * 24 = 336, y 37.
		Local.await("out by the gate's friends' door", () -> LevelMap.currentLevel == 25 && GameCanvas.screen == SocialScreen.getInstance()
				&& GameMidlet.player.x == 14 * 24 && GameMidlet.player.y == 37);
	}

	// Through the door between the farm gate (level 25) and one's own farm (24)
	private static void at(int level) throws Exception {
		// && binds tighter than ||: walk when on another level, or when on level 24 but on a
		// friend's farm rather than one's own.
		if (LevelMap.currentLevel != level || FarmScreen2.ownerId != GameMidlet.player.id && level == 24) {
			// From the gate, the door is column 4 of row 0. From the farm, the way out is column 2
			// of row 7.
			walkInto(level == 24 ? 4 : 2, level == 24 ? 0 : 7);
		}
		Local.await("level " + level, () -> LevelMap.currentLevel == level && FarmScreen2.actionType == -1
				&& GameCanvas.screen == (level == 24 ? (GameScreen) FarmScreen2.getInstance() : SocialScreen.getInstance()));
	}

	private static void walkInto(int col, int row) {
		// Aims at the middle of a 24-pixel tile: (2, 7) becomes (60, 180).
		GameCanvas.map.handleCommand(col * 24 + 12, row * 24 + 12);
	}

	// Before the farm's column 2 at this row (the first plot at row 2), facing it, with no message left over it
	private static void facePlot(int row) throws Exception {
		// x 30 is inside column 1 (24..47). Direction 0 puts the cursor on column 2, as the await
		// checks.
		GameMidlet.player.x = 30;
		GameMidlet.player.y = row * 24 + 12;
		GameMidlet.player.initialDir = 0;
		Local.await("the plot", () -> FarmScreen2.cursor.x == 2 && FarmScreen2.cursor.y == row && GameCanvas.screen.centerCommand != null
				&& GameCanvas.popup == null);
	}

	private static Task plot() {
		for (Object o : LevelMap.effects.toArray()) { // a copy: the farm's refresh rebuilds the list meanwhile
			if (o instanceof Task && ((Task) o).col == 2 && ((Task) o).row == 2) {
				return (Task) o;
			}
		}
		// Returns an empty Task rather than null, so awaits on its fields keep polling while a
		// refresh has removed the plot.
		return new Task();
	}

	// The first entry of the menu that comes up
	private static void choose() throws Exception {
		Local.await("the menu", () -> GameCanvas.listMenu.active);
		Harness.fire();
		Local.await("chosen", () -> !GameCanvas.listMenu.active);
	}

	// The text of the dialog shown, "" if none
	private static String text() {
		// The text is read through reflection from the DialogBox the canvas holds.
		return GameCanvas.popup == GameCanvas.dialog ? (String) field(DialogBox.class, "text", GameCanvas.dialog) : "";
	}

	// The tools of an untilled plot (a list across the screen) dragged right past the list's left edge and let go:
	// the list springs back to its edge and is drawn all the while (no error printed); fire then tills the plot.
	@Test
	public void aListDraggedPastItsLeftEdgeSpringsBack() throws Exception {
		at(24);
		// 5 * 24 - 18 = 102 lies inside column 4 (96..119), so facing right puts the cursor on
		// column 5.
		GameMidlet.player.x = 5 * 24 - 18; // before the plot of column 5, row 2
		GameMidlet.player.y = 2 * 24 + 12;
		GameMidlet.player.initialDir = 0;
		Local.await("the plot", () -> FarmScreen2.cursor.x == 5 && FarmScreen2.cursor.y == 2 && GameCanvas.screen.centerCommand != null);
		Harness.fire(); // the plot's tools
		// baseY 0 means the list has finished sliding in. Keys sent before then could be lost.
		Local.await("the tools, slid in", () -> GameCanvas.listMenu.active && GameCanvas.listMenu.horizontal && (Integer) field(GameCanvas.listMenu, "baseY") == 0);
		for (int i = 0; i < 10 && GameCanvas.listMenu.selected == 0; i++) { // again if a refresh of the farm cleared the key
			GameCanvas.instance.onKeyDown(-4); // right: "Tưới nước"
			GameCanvas.instance.onKeyUp(-4);
			Thread.sleep(100);
		}
		assertEquals("Tưới nước", 1, GameCanvas.listMenu.selected);
		// The list's left edge is its centre x minus half its width, at 24 pixels per entry: with
		// x 120 and 3 entries, 120 - 36 = 84.
		int left = (Integer) field(GameCanvas.listMenu, "x") - 24 * (Integer) field(GameCanvas.listMenu, "count") / 2;
		int y = (Integer) field(GameCanvas.listMenu, "y") + 10;
		String printed = Local.printed(() -> {
			// Pressed 4 pixels inside the first entry, dragged 36 pixels to the right past the
			// edge, then released there.
			pointer("onPress", left + 4, y);
			pointer("onDrag", left + 40, y); // 36 pixels to the right, on "Làm đất"
			pointer("onRelease", left + 40, y);
			Local.await("back at its edge", () -> (Integer) field(GameCanvas.listMenu, "scroll") == 0
					&& (Integer) field(GameCanvas.listMenu, "targetScroll") == 0);
		});
		// The entry under the release point is selected, not the one picked earlier by the key.
		assertEquals("the entry let go on", 0, GameCanvas.listMenu.selected);
		assertFalse(printed, printed.contains("Exception"));
		choose(); // "Làm đất"
		// plot() only looks at column 2, so the plot at column 5 is searched for here directly.
		Local.await("tilled", () -> {
			for (Object o : LevelMap.effects.toArray()) {
				if (o instanceof Task && ((Task) o).col == 5 && ((Task) o).row == 2) {
					return ((Task) o).tileId == 42 && FarmScreen2.actionType == -1;
				}
			}
			return false;
		});
	}

	/** A pointer event handed to the canvas's own handler, and a moment for the loop to take it. */
	private static void pointer(String handler, int x, int y) throws Exception {
		// The canvas's handler is reached through reflection. The sleep gives the game loop time
		// to take the event.
		Method m = GameCanvas.class.getDeclaredMethod(handler, int.class, int.class);
		m.setAccessible(true);
		m.invoke(GameCanvas.instance, x, y);
		Thread.sleep(150);
	}
}
