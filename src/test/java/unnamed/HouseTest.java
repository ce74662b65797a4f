package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static stubs.Local.field;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program B's house jobs against the stand-in server, through the house door of part 1 of the home area: one's own
// house shows the server's tiles; a floor tile and a chair laid, the price asked (-46 cost 0) and paid (cost 1), kept,
// and the chair arranged; a friend's house (the Bot "ban", at home) visited through the friends' houses list, until
// its owner shows us out.
public class HouseTest {
	/**
	 * Shared by every test: made a friend once in start(), it is the owner of the house visited.
	 */
	private static Bot friend;

	@BeforeClass
	public static void start() throws Exception {
		Harness.city("chu");
		friend = new Bot("ban", "mk");
		Inventory.getInstance().sendFriendRequest(friend.id);
		// The program's friend request must reach the bot before the bot answers it.
		friend.next(-22);
		// The bot's answer, which the program shows as a dialog that has to be closed before the
		// tests run.
		friend.send(new Msg(-23, "").i(GameMidlet.player.id).b(1));
		Local.await("the friend's answer", () -> GameView.overlay == GameView.dialog);
		GameView.dialog.command.action.run(); // "OK"
	}

	@Test
	public void ownHouseShowsTheServersTiles() throws Exception {
		HouseEditor house = home();
		// The house is 10 tiles wide, so index = row * 10 + column: 0 is the top-left wall, 10 is
		// row 1 column 0.
		assertEquals("the server's tile image", 62, GameMap.tileSet.frameCount);
		assertEquals(10, GameMap.mapWidth);
		assertEquals("wall", 8, GameMap.mapTiles[0]);
		assertEquals("floor", 1, GameMap.mapTiles[10]);
		assertEquals("the floor is walkable", 39, GameMap.tileTypes[10]);
		// 75 = 7 * 10 + 5, column 5 of row 7.
		assertEquals("the bottom row is the way out", 21, GameMap.tileTypes[75]);
		leave(house);
	}

	@Test
	public void tileAndChairAreSavedAtTheirPrice() throws Exception {
		HouseEditor house = home();
		// The left button opens the house menu.
		house.leftButton.action.run();
		entry("S\u1eeda nh\u00e0"); // the cursor stands where the player does: column 5, row 6
		Local.await("the tile prices", () -> GameView.overlay == null);
		house.centerButton.action.run();
		entry("L\u00e1t g\u1ea1ch");
		// The tile chosen here is the 53 read back below at index 65; its 10$ is part of the 110
		// xu asked.
		entry("G\u1ea1ch n\u1ec1n 53(10$)");
		house.centerButton.action.run(); // "OK"
		house.rightButton.action.run(); // "Xong"
		house.centerButton.action.run();
		entry("Mua \u0111\u1ed3");
		entry("Gh\u1ebf (100$ - 1l\u01b0\u1ee3ng)");
		house.centerButton.action.run();
		// The chair is paid in xu, so the price below holds no lượng.
		dialog("xu");
		house.rightButton.action.run(); // "Xong"
		house.rightButton.action.run(); // "Sửa xong"
		dialog("C\u00f3");
		// 110 = 10 for the tile + 100 for the chair.
		Local.await("the price", () -> text().startsWith("S\u1eeda nh\u00e0 h\u1ebft 110 xu"));
		dialog("C\u00f3");
		Local.await("saved, the player back in the house", () -> "\u0110\u00e3 l\u01b0u nh\u00e0.".equals(text())
				&& GameMap.mobs.contains(GameMidlet.player));
		leave(house);
		// Going in again reloads the house, so the tile checked below is the one that was saved.
		home();
		// 65 = 6 * 10 + 5, the cursor's cell at column 5, row 6.
		assertEquals(53, GameMap.mapTiles[65]);
		house.leftButton.action.run();
		entry("S\u1eafp x\u1ebfp \u0111\u1ed3");
		house.centerButton.action.run(); // "Chọn": the chair
		house.centerButton.action.run(); // "OK": put down again
		// The chair picked up and put down again is still the only item owned.
		assertEquals("the chair", 1, HouseEditor.getOwnedItems(house).size());
		house.leftButton.action.run(); // "Đóng"
		leave(house);
	}

	// "Sửa nhà": the cursor pressed up past the wall row and left past the first column stays in the corner, and the
	// game loop takes each key without an exception (the game loop prints what it catches)
	@Test
	public void editCursorStopsAtTheHousesEdges() throws Exception {
		HouseEditor house = home();
		house.leftButton.action.run();
		entry("S\u1eeda nh\u00e0"); // the cursor at column 5, row 6
		GameView.menu.selecting = false; // the menu closed, as fire on its entry does
		Local.await("the tile prices", () -> GameView.overlay == null);
		// Only output printed inside this block is kept to be checked.
		String printed = Local.printed(() -> {
			// Six ups take row 6 to row 0, and the seventh must leave it at 0.
			for (int i = 0; i < 7; i++) {
				key(2); // up: six rows, then once against the edge
			}
			// Five lefts take column 5 to 0, and the sixth must leave it at 0.
			for (int i = 0; i < 6; i++) {
				key(4); // left: five columns, then once against the edge
			}
			// A row clamped at 0 then reads 1, which is what is asserted.
			key(8); // down: one row, after the keys above were handled
		});
		assertFalse(printed, printed.contains("Exception"));
		assertEquals(0, HouseEditor.getCursorCol(house));
		assertEquals(1, HouseEditor.getCursorRow(house));
		house.rightButton.action.run(); // "Sửa xong"
		// Answered "Không", so unlike the save test no price is asked.
		dialog("Kh\u00f4ng");
		leave(house);
	}

	@Test
	public void friendsHouseIsVisitedWithItsOwnerThere() throws Exception {
		// The bot is put at home first, each send awaited with next, so the owner is there when
		// the visit comes.
		friend.send(new Msg(-1, "").b(11));
		friend.next(-1);
		friend.send(new Msg(-65, "").b(friend.id));
		friend.next(-65);
		door("V\u00e0o nh\u00e0 b\u1ea1n b\u00e8");
		// the list the program makes as the friends come (asked for here before, it could be made twice)
		Local.await("the friends' houses", () -> GameView.gameScene instanceof FriendScreen && GameView.gameScene.centerButton != null
				&& GameView.gameScene.centerButton.action instanceof ChooseFriendAction);
		FriendScreen list = FriendScreen.getInstance();
		// The centre button on the list's first entry, the only friend.
		list.centerButton.action.run();
		Local.await("the owner at home", () -> GameView.gameScene == HouseEditor.getInstance() && GameMap.findUnit(friend.id) != null);
		// The owner's -8 starts with the visitor's id.
		assertEquals("the owner sees the visitor come in", GameMidlet.player.id, friend.next(-8).readInt());
		// The owner shows the player out.
		friend.send(new Msg(-69, "").b(GameMidlet.player.id));
		Local.await("shown out to the city", () -> GameMidlet.state == 8 && GameView.gameScene == SubScreen.instance);
	}

	/** "Thoát": out to the city. */
	private static void leave(HouseEditor house) throws Exception {
		house.leftButton.action.run();
		entry("Tho\u00e1t");
		Local.await("the city", () -> GameMidlet.state == 8 && GameView.gameScene == SubScreen.instance);
	}

	/**
	 * Waits for the overlay to go too, so the house's buttons take input at once.
	 */
	private static HouseEditor home() throws Exception {
		door("V\u1ec1 nh\u00e0");
		Local.await("the house", () -> GameView.gameScene == HouseEditor.getInstance() && GameView.overlay == null);
		return HouseEditor.getInstance();
	}

	/** The house door of part 1 of the home area ("Khu nhà ở", from the city if need be), then the entry of its menu. */
	private static void door(String label) throws Exception {
		// Unless the state is already 11, it first goes in from the city through its first entry.
		if (GameMidlet.state != 11) {
			SubScreen.instance.selectedIndex = 0;
			new CityAction(SubScreen.instance, 0).run();
		}
		Local.await("the home area", () -> GameMap.currentLevel == 21 && GameView.gameScene == VillageScreen.getInstance());
		// Mode 1 opens the door menu of part 1.
		HouseEditor.getInstance().selectMode(1);
		entry(label);
	}

	/** A direction key as the game loop takes it (2 up, 4 left, 8 down). */
	private static void key(int k) throws Exception {
		// The game loop clears the flag when it takes the key; waiting for that keeps each press
		// apart.
		GameView.keyHits[k] = true;
		Local.await("the key taken", () -> !GameView.keyHits[k]);
	}

	private static void entry(String label) throws Exception {
		run((Vector) field(GameView.menu, "items"), label);
	}

	private static void dialog(String label) throws Exception {
		// the reader thread may still be filling the dialog in
		Local.await("the entry " + label, () -> find((Vector) field(GameView.dialog, "items"), label) != null);
		run((Vector) field(GameView.dialog, "items"), label);
	}

	private static String text() {
		return (String) field(GameView.dialog, "title");
	}

	/**
	 * A missing label fails the test here, naming the label.
	 */
	private static void run(Vector items, String label) {
		MenuItem item = find(items, label);
		if (item == null) {
			throw new AssertionError("no entry " + label);
		}
		item.action.run();
	}

	private static MenuItem find(Vector items, String label) {
		// A null list finds nothing, so dialog() keeps waiting instead of failing.
		for (int i = 0; items != null && i < items.size(); i++) {
			if (((MenuItem) items.elementAt(i)).label.equals(label)) {
				return (MenuItem) items.elementAt(i);
			}
		}
		return null;
	}

	// "Kick.." in one's own house with no visitor there: the list comes up empty, and fire closes it (no error printed).
	@Test
	public void fireOnTheEmptyKickListClosesIt() throws Exception {
		HouseEditor house = home();
		house.leftButton.action.run();
		// fire on "Kick..": the game loop runs the entry between frames, as the program does (run here, the list could
		// be emptied while the event thread was painting the house menu's rows)
		Vector houseMenu = (Vector) field(GameView.menu, "items");
		// The entry is selected by its index, then fired through the loop.
		GameView.menu.selected = houseMenu.indexOf(find(houseMenu, "Kick.."));
		Harness.fire();
		// The kick list comes as a new items vector, so the wait checks for a different object,
		// not different contents.
		Local.await("the kick list", () -> field(GameView.menu, "items") != houseMenu && GameView.menu.selecting);
		assertEquals("no visitor", 0, ((Vector) field(GameView.menu, "items")).size());
		String printed = Local.printed(() -> {
			Harness.fire();
			Local.await("closed", () -> !GameView.menu.selecting);
			// Gives the loop a few frames on the closed empty list, so any exception is printed
			// inside the capture.
			Thread.sleep(300);
		});
		assertFalse(printed, printed.contains("Exception"));
		leave(house);
	}
}
