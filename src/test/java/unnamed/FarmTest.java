package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.Local.field;

import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Field;
import java.util.Vector;

import main.GameMidlet;
import main.GameView;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program B's farm: "Nông trại" takes the bus to the farm gate, whose door leads into one's own farm. A plot tilled
// and sown grows with the stand-in's clock and is harvested into the warehouse; the shop sells a seed for the farm
// account's xu; the gate's notice board moves money from the main account to the farm; a crop left ripe past its time
// withers, and is tilled away instead of harvested; another player off the bus stands beside the bus stop; a chicken
// keeps to its pen; land is not sold on a friend's farm, and a friend's dog catches the visitor who steals a crop, who
// loses it; visited again, the friend's farm's exit brings the visitor back beside the gate's friends' door.
public class FarmTest {
	/**
	 * Runs once: every test shares this player and farm and first walks where it needs with at().
	 */
	@BeforeClass
	public static void theFarmGate() throws Exception {
		Harness.city("nongdan");
		SubScreen.instance.selectedIndex = 5; // "Nông trại"
		SubScreen.instance.rightButton.action.run(); // "Chọn"
		Local.await("off the bus at the farm gate", () -> GameMap.currentLevel == 25 && GameMidlet.player.action == 0);
	}

	@Test
	public void aSownPlotRipensAndIsHarvestedIntoTheWarehouse() throws Exception {
		sow(2);
		// The carrot grows in 2 minutes, so 3 minutes on the account's clock make it ripe.
		Local.ripen("nongdan", 3);
		// Without this, the new stage would show only at the farm's next 5-minute refresh.
		refresh();
		Local.await("ripe", () -> plot(2).stage == 5);
		Harness.fire(); // harvest
		Local.await("harvested", () -> plot(2).level == 100 && Farm.produce.size() == 1);
		walkInto(2, 0); // the warehouse
		Local.await("the warehouse", () -> GameView.gameScene == ChatPopup.getInstance());
		ItemData crop = (ItemData) Farm.produce.elementAt(0);
		// For produce, price holds the count: 14 carrots.
		assertEquals("Cà rốt x14", crop.name + " x" + crop.price);
		ChatPopup.getInstance().rightButton.action.run(); // "Đóng"
	}

	@Test
	public void aCropRipeTooLongWithersAndIsTilledAway() throws Exception {
		sow(3);
		// 63 minutes: 2 to grow, 60 ripe, and 1 past, when the crop withers.
		Local.ripen("nongdan", 2 + 60 + 1); // grown, then ripe for its 60 minutes
		refresh();
		Local.await("withered", () -> plot(3).stage == 6);
		Harness.fire();
		Local.await("the plot's tools", () -> GameView.menu.selecting);
		assertEquals("Làm đất", ((MenuItem) ((Vector) field(ScrollList.class, "items", GameView.menu)).elementAt(0)).label);
		choose();
		Local.await("tilled", () -> plot(3).state == -1 && Farm.actionType == -1);
	}

	@Test
	public void theShopSellsASeedForTheFarmAccountsXu() throws Exception {
		at(24);
		// values[1] is the farm account, the one this shop debits.
		int xu = GameMidlet.player.values[1];
		walkInto(8, 0); // the shop
		((MenuItem) ChatPopup.getInstance().tabItems[0].elementAt(1)).action.run(); // "Bắp cải", 20 xu or 1 lượng
		GameView.dialog.command.action.run(); // "xu"
		Vector seeds = (Vector) field(Farm.class, "seeds", null);
		Local.await("paid, and in the store", () -> GameMidlet.player.values[1] == xu - 20 && ItemData.findById(seeds, 1) != null);
		// For seeds, price holds how many are in store.
		assertEquals(1, ItemData.findById(seeds, 1).price);
		ChatPopup.getInstance().rightButton.action.run(); // "Đóng"
	}

	@Test
	public void theGatesBoardMovesMoneyToTheFarmAccount() throws Exception {
		at(25);
		// 300 must leave values[0] and arrive in values[1].
		int xu = GameMidlet.player.values[0], farm = GameMidlet.player.values[1];
		walkInto(8, 1); // the notice board
		Harness.fire(); // "OK": the events menu
		Local.await("the events", () -> GameView.overlay == GameView.dialog && "Sự kiện".equals(title()));
		Harness.fire(); // "Nạp tiền": at the gate, the transfer
		Local.await("Chuyển tiền", () -> GameView.gameScene == FarmScreen.getInstance() && GameView.overlay == null);
		Harness.fire(); // "TK chính -> TK nông trại"
		Local.await("the amount", () -> GameView.overlay == GameView.inputDialog);
		GameView.inputDialog.textBox.setText("300");
		Harness.fire(); // "OK"
		Local.await("moved", () -> GameMidlet.player.values[0] == xu - 300 && GameMidlet.player.values[1] == farm + 300);
		GameView.closeDialog();
		FarmScreen.getInstance().rightButton.action.run(); // "Đóng"
	}

	@Test
	public void anotherPlayerOffTheBusStandsBesideTheBusStop() throws Exception {
		at(25);
		Bot other = new Bot("khach", "mk");
		other.send(new Msg(-1, "").b(10));
		other.next(60);
		other.send(new Msg(-7, "").b(25).b(0)); // off the bus
		Local.await("shown where it got off", () -> GameMap.findUnit(other.id) != null && !GameMap.findUnit(other.id).hidden
				&& GameMap.findUnit(other.id).x == 72 && GameMap.findUnit(other.id).y == 140);
		at(24);
		// Leaving and coming back makes the gate's player list the only source of the bot's
		// position.
		at(25); // back at the gate: the players there come with its list
		Local.await("still there", () -> GameMap.findUnit(other.id) != null && GameMap.findUnit(other.id).x == 72);
	}

	@Test
	public void aChickenKeepsToItsPen() {
		// 20000 updates; the pen is x 24 to 456 (19 × 24) and y 24 to 168 (7 × 24).
		Entity chicken = new HarvestTask(0); // as the farm's animals come (PacketRouter, 61)
		for (int i = 0; i < 20000; i++) {
			chicken.update();
			assertTrue("on the farm's ground", chicken.x >= 24 && chicken.x <= 19 * 24 && chicken.y >= 24 && chicken.y <= 7 * 24);
		}
	}

	@Test
	public void aFriendsDogCatchesTheThief() throws Exception {
		at(24);
		walkInto(8, 0); // the shop
		((MenuItem) ChatPopup.getInstance().tabItems[0].elementAt(4)).action.run(); // a chicken of one's own
		GameView.dialog.command.action.run(); // "xu"
		Local.await("a chicken", () -> Farm.animals.size() == 1);
		ChatPopup.getInstance().rightButton.action.run(); // "Đóng"
		Bot friend = new Bot("hangxom", "mk");
		friend.send(new Msg(-1, "").b(10));
		friend.next(60);
		// The friend's carrot and dog are set up through the bot, and its clock moved 3 minutes
		// on, so there is a ripe crop to steal.
		friend.send(new Msg(64, "").i(friend.id).b(0).b(0)); // sows a carrot
		friend.next(64);
		friend.send(new Msg(71, "").b(53).b(1)); // buys a dog
		friend.next(71);
		Inventory.getInstance().sendFriendRequest(friend.id);
		friend.next(-22);
		friend.send(new Msg(-23, "").i(GameMidlet.player.id).b(1));
		Local.await("friends", () -> GameView.overlay == GameView.dialog && title().endsWith("kết bạn."));
		Harness.fire();
		Local.await("the message closed", () -> GameView.overlay == null); // its fire not left to the farm's screen
		Local.ripen("hangxom", 3);
		walkInto(12, 0); // the friends' farms
		Local.await("the friends", () -> GameView.gameScene == FriendScreen.getInstance() && GameView.overlay == null);
		FriendScreen.getInstance().centerButton.action.run(); // "Chọn" (a key could still reach the farm's own tick)
		// A friend's farm loads with the friend's animals; its one animal must be a PlantTask.
		Local.await("the friend's dog", () -> Farm.ownerId == friend.id && Farm.animals.size() == 1 && Farm.animals.elementAt(0) instanceof PlantTask);
		face(2, 3); // the land for sale after the six plots
		Harness.fire();
		Local.await("not sold here", () -> GameView.overlay == GameView.dialog && "Chỉ mở thêm được đất ở nông trại của mình.".equals(title()));
		Harness.fire();
		face(2, 2);
		Harness.fire(); // steals the ripe carrot
		Local.await("caught", () -> GameView.overlay == GameView.dialog && "Bạn đã bị bắt trong lúc đang ăn trộm.".equals(title()));
		Harness.fire();
		Local.await("sent out to the gate", () -> GameMap.currentLevel == 25 && GameView.gameScene == VillageScreen.getInstance());
		friend.send(new Msg(61, "").i(friend.id));
		DataInputStream farm = friend.next(61);
		farm.skipBytes(8); // owner, plots, seed, minutes
		// The byte after owner, plots, seed and minutes must still be 0.
		assertEquals("nothing taken", 0, farm.readByte());
		at(24);
		walkInto(12, 0); // the friends' farms
		Local.await("the friends again", () -> GameView.gameScene == FriendScreen.getInstance() && GameView.overlay == null);
		FriendScreen.getInstance().centerButton.action.run();
		Local.await("the friend's farm again", () -> Farm.ownerId == friend.id && GameMap.currentLevel == 24
				&& GameView.gameScene == Farm.getInstance());
		// The exit is on the bottom row, so the player is put there before walking to column 2.
		GameMidlet.player.y = 7 * 24 + 12; // down on its bottom row, "thoát"
		walkInto(2, 7);
		Local.await("out by the gate's friends' door", () -> GameMap.currentLevel == 25 && GameView.gameScene == VillageScreen.getInstance()
				&& GameMidlet.player.x == 14 * 24 && GameMidlet.player.y == 37);
	}

	// Tills the plot of the farm's first row at this column and sows a carrot in it
	private static void sow(int col) throws Exception {
		at(24);
		face(col, 2);
		Harness.fire(); // the plot's tools
		choose(); // "Làm đất"
		Local.await("tilled", () -> plot(col).tile == 42 && Farm.actionType == -1);
		Harness.fire(); // the seeds
		choose(); // "Cà rốt"
		Local.await("sown", () -> plot(col).state == 0);
	}

	// Before the farm's cell at this column and row, facing it, with no message left over it
	private static void face(int col, int row) throws Exception {
		// x = col × 24 − 18 puts the player 6 pixels into the cell left of the target (col 2: x
		// 30), with group reset to 0.
		GameMidlet.player.x = col * 24 - 18;
		GameMidlet.player.y = row * 24 + 12;
		GameMidlet.player.group = 0;
		Local.await("the plot", () -> Farm.cursor.x == col && Farm.cursor.y == row && GameView.gameScene.centerButton != null
				&& GameView.overlay == null);
	}

	// The farm's own refresh, every 5 minutes
	private static void refresh() throws Exception {
		// lastSync is private, hence reflection; 0 makes more than 5 minutes seem to have passed,
		// so the next tick refreshes.
		Field sync = Farm.class.getDeclaredField("lastSync");
		sync.setAccessible(true);
		sync.setLong(Farm.getInstance(), 0);
	}

	// Through the door between the farm gate (level 25) and one's own farm (24)
	private static void at(int level) throws Exception {
		if (GameMap.currentLevel != level) {
			// From the gate, (2,7) into the farm; from the farm, (4,0) out to the gate.
			walkInto(level == 24 ? 4 : 2, level == 24 ? 0 : 7);
		}
		Local.await("level " + level, () -> GameMap.currentLevel == level && Farm.actionType == -1
				&& GameView.gameScene == (level == 24 ? (Screen) Farm.getInstance() : VillageScreen.getInstance()));
	}

	private static void walkInto(int col, int row) {
		GameView.map.onCommand(col * 24 + 12, row * 24 + 12);
	}

	private static PlotData plot(int col) {
		for (Object o : GameMap.overlays.toArray()) { // a copy: the farm's refresh rebuilds the list meanwhile
			if (o instanceof PlotData && ((PlotData) o).col == col && ((PlotData) o).row == 2) {
				return (PlotData) o;
			}
		}
		// An empty plot instead of null, so awaiting lambdas see a stage that never matches rather
		// than throwing.
		return new PlotData();
	}

	// The first entry of the menu that comes up
	private static void choose() throws Exception {
		Local.await("the menu", () -> GameView.menu.selecting);
		Harness.fire();
		Local.await("chosen", () -> !GameView.menu.selecting);
	}

	private static String title() {
		return (String) field(ChoiceDialog.class, "title", GameView.dialog);
	}

	// The tools of an untilled plot (a list across the screen) dragged right past the list's left edge and let go:
	// the list springs back to its edge and is drawn all the while (no error printed); fire then tills the plot.
	@Test
	public void aListDraggedPastItsLeftEdgeSpringsBack() throws Exception {
		at(24);
		face(5, 2);
		Harness.fire(); // the plot's tools
		Local.await("the tools, slid in", () -> GameView.menu.selecting && GameView.menu.scrolling && (Integer) field(GameView.menu, "yShift") == 0);
		// At most 10 tries, 100 ms apart.
		for (int i = 0; i < 10 && GameView.menu.selected == 0; i++) { // again if a refresh of the farm cleared the key
			GameView.instance.onKeyDown(-4); // right: "Tưới nước"
			GameView.instance.onKeyUp(-4);
			Thread.sleep(100);
		}
		assertEquals("Tưới nước", 1, GameView.menu.selected);
		// Entries are 24 wide and centred on originX; e.g. originX 120 and count 5 put the left
		// edge at 60.
		int left = (Integer) field(GameView.menu, "originX") - 24 * (Integer) field(GameView.menu, "count") / 2;
		int y = (Integer) field(GameView.menu, "originY") + 10;
		String printed = Local.printed(() -> {
			pointer("onPress", left + 4, y);
			// A rightward drag of 36 pixels pulls the list past its left edge, the case that must
			// spring back.
			pointer("onDrag", left + 40, y); // 36 pixels to the right, on "Làm đất"
			pointer("onRelease", left + 40, y);
			Local.await("back at its edge", () -> (Integer) field(GameView.menu, "scroll") == 0
					&& (Integer) field(GameView.menu, "targetScroll") == 0);
		});
		assertEquals("the entry let go on", 0, GameView.menu.selected);
		// Errors in the draw loop are only printed, so the printed output is searched for them.
		assertFalse(printed, printed.contains("Exception"));
		choose(); // "Làm đất"
		Local.await("tilled", () -> plot(5).tile == 42 && Farm.actionType == -1);
	}

	/** A pointer event handed to the canvas's own handler, and a moment for the loop to take it. */
	private static void pointer(String handler, int x, int y) throws Exception {
		// The handlers are not public; getDeclaredMethod finds only ones declared in GameView
		// itself.
		Method m = GameView.class.getDeclaredMethod(handler, int.class, int.class);
		m.setAccessible(true);
		m.invoke(GameView.instance, x, y);
		// Gives the loop time to take the event before the next one arrives.
		Thread.sleep(150);
	}
}
