package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static stubs.Local.field;

import java.util.Vector;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program A's house jobs against the stand-in server, through the house door of part 1 of the home area: one's own
// house shows the server's tiles; a floor tile and a chair laid, the price asked (-46 cost 0) and paid (cost 1), kept;
// a friend's house (the Bot "ban", at home) visited through the friends' houses list, until its owner shows us out.
public class HouseTest {
	private static Bot friend;

	/**
	 * The friendship is made once for the class. The friend's "OK" dialog is closed so it does not
	 * cover the first house.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Harness.city("chu");
		friend = new Bot("ban", "mk");
		EventBus.getInstance().sendFriendInvite(friend.id);
		friend.next(-22);
		friend.send(new Msg(-23, "").i(GameMidlet.player.id).b(1));
		Local.await("the friend's answer", () -> GameCanvas.popup == GameCanvas.dialog);
		GameCanvas.dialog.centerCommand.action.run(); // "OK"
	}

	@Test
	public void ownHouseShowsTheServersTiles() throws Exception {
		HouseController house = home();
		assertEquals("the server's tile image", 62, LevelMap.tileSet.frameCount);
		assertEquals(10, LevelMap.mapWidth);
		assertEquals("wall", 8, LevelMap.tileIndexes[0]);
		// The map is 10 wide, so index 10 is column 0 of row 1.
		assertEquals("floor", 1, LevelMap.tileIndexes[10]);
		assertEquals("the floor is walkable", 39, LevelMap.tileTypes[10]);
		// Index 75 = 7 * 10 + 5: column 5 of the bottom row, row 7.
		assertEquals("the bottom row is the way out", 21, LevelMap.tileTypes[75]);
		leave(house);
	}

	@Test
	public void tileAndChairAreSavedAtTheirPrice() throws Exception {
		HouseController house = home();
		house.leftCommand.action.run();
		entry("S\u1eeda nh\u00e0"); // the cursor stands where the player does: column 5, row 6
		Local.await("the tile prices", () -> GameCanvas.popup == null);
		house.centerCommand.action.run();
		entry("L\u00e1t g\u1ea1ch");
		entry("G\u1ea1ch n\u1ec1n 53(10$)");
		house.centerCommand.action.run(); // "OK"
		house.rightCommand.action.run(); // "Xong"
		house.centerCommand.action.run();
		entry("Mua \u0111\u1ed3");
		assertEquals("the furniture for sale", 5, ((Vector) field(GameCanvas.listMenu, "items")).size());
		entry("Gh\u1ebf (100$ - 1l\u01b0\u1ee3ng)");
		house.centerCommand.action.run();
		dialog("xu");
		house.rightCommand.action.run(); // "Xong"
		house.rightCommand.action.run(); // "Sửa xong"
		dialog("C\u00f3");
		// 110 xu = 10 for the floor tile + 100 for the chair.
		Local.await("the price", () -> text().startsWith("S\u1eeda nh\u00e0 h\u1ebft 110 xu"));
		dialog("C\u00f3");
		// Both conditions are awaited, because the save message alone can arrive before the player
		// is back among the actors.
		Local.await("saved, the player back in the house", () -> "\u0110\u00e3 l\u01b0u nh\u00e0.".equals(text())
				&& LevelMap.actors.contains(GameMidlet.player));
		leave(house);
		home();
		// Index 65 = 6 * 10 + 5, the tile laid at column 5, row 6.
		assertEquals(53, LevelMap.tileIndexes[65]);
		assertEquals("the chair", 1, HouseController.getOwnedItems(house).size());
		leave(house);
	}

	@Test
	public void friendsHouseIsVisitedWithItsOwnerThere() throws Exception {
		// Before the visit, the friend goes to area 11 and into its own house (-65), so the owner
		// is there to be found.
		friend.send(new Msg(-1, "").b(11));
		friend.next(-1);
		friend.send(new Msg(-65, "").b(friend.id));
		friend.next(-65);
		door("V\u00e0o nh\u00e0 b\u1ea1n b\u00e8");
		// the list the program makes as the friends come (asked for here before, it could be made twice)
		Local.await("the friends' houses", () -> GameCanvas.screen instanceof FriendListScreen && GameCanvas.screen.centerCommand != null
				&& GameCanvas.screen.centerCommand.action instanceof HouseAction);
		FriendListScreen list = FriendListScreen.getInstance();
		list.centerCommand.action.run();
		Local.await("the owner at home", () -> GameCanvas.screen == HouseController.getInstance() && LevelMap.findPlayer(friend.id) != null);
		// The owner's -8 carries the visitor's id.
		assertEquals("the owner sees the visitor come in", GameMidlet.player.id, friend.next(-8).readInt());
		// -69 with the visitor's id shows the visitor out, and the program goes back to the city.
		friend.send(new Msg(-69, "").b(GameMidlet.player.id));
		Local.await("shown out to the city", () -> GameMidlet.state == 8 && GameCanvas.screen == CityScene.getInstance());
	}

	/** "Thoát": out to the home area. */
	private static void leave(HouseController house) throws Exception {
		house.leftCommand.action.run();
		entry("Tho\u00e1t");
		Local.await("the home area", () -> LevelMap.currentLevel == 21);
	}

	private static HouseController home() throws Exception {
		door("V\u1ec1 nh\u00e0");
		Local.await("the house", () -> GameCanvas.screen == HouseController.getInstance() && GameCanvas.popup == null);
		return HouseController.getInstance();
	}

	/** The house door of part 1 of the home area ("Khu nhà ở", from the city if need be), then the entry of its menu. */
	private static void door(String label) throws Exception {
		// State 11 means already in the home area. Otherwise the area is reached from the city
		// with mode 0.
		if (GameMidlet.state != 11) {
			CityScene.getInstance().mode = 0;
			new EnterBattleAction(CityScene.getInstance()).run();
		}
		Local.await("the home area", () -> LevelMap.currentLevel == 21 && GameCanvas.screen == SocialScreen.getInstance());
		// Part 1 of the home area holds the house door whose menu the label is looked up in.
		HouseController.getInstance().select(1);
		entry(label);
	}

	private static void entry(String label) throws Exception {
		run((Vector) field(GameCanvas.listMenu, "items"), label);
	}

	private static void dialog(String label) throws Exception {
		// the reader thread may still be filling the dialog in
		Local.await("the entry " + label, () -> find((Vector) field(GameCanvas.dialog, "items"), label) != null);
		run((Vector) field(GameCanvas.dialog, "items"), label);
	}

	private static String text() {
		return (String) field(GameCanvas.dialog, "text");
	}

	private static void run(Vector items, String label) {
		MenuItem item = find(items, label);
		if (item == null) {
			// Fails naming the missing label, rather than with a NullPointerException.
			throw new AssertionError("no entry " + label);
		}
		item.action.run();
	}

	private static MenuItem find(Vector items, String label) {
		// A null list counts as empty, so the dialog await can poll before the items exist.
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
		HouseController house = home();
		house.leftCommand.action.run();
		// fire on "Kick..": the game loop runs the entry between frames, as the program does (run here, the list could
		// be emptied while the event thread was painting the house menu's rows)
		Vector houseMenu = (Vector) field(GameCanvas.listMenu, "items");
		// The entry is chosen by index and fired through the key, so the game loop runs it.
		GameCanvas.listMenu.selected = houseMenu.indexOf(find(houseMenu, "Kick.."));
		Harness.fire();
		// The menu's items being replaced by a new Vector shows the kick list has come up.
		Local.await("the kick list", () -> field(GameCanvas.listMenu, "items") != houseMenu && GameCanvas.listMenu.active);
		assertEquals("no visitor", 0, ((Vector) field(GameCanvas.listMenu, "items")).size());
		String printed = Local.printed(() -> {
			Harness.fire();
			Local.await("closed", () -> !GameCanvas.listMenu.active);
			// A pause after closing, so frames are drawn without the list and any error would
			// already be printed.
			Thread.sleep(300);
		});
		assertFalse(printed, printed.contains("Exception"));
		leave(house);
	}
}
