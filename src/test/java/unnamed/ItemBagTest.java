package unnamed;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;

import java.io.DataInputStream;
import java.util.Vector;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program B's bag ("Bản thân"): a worn part goes into the chest ("Đồ", "Di chuyển") and is put on again from it
// ("Rương đồ", "Sử dụng"); the other player in the map is told each time. B has no character creation: a new account
// wears the free parts (hair, eyes, face, shirt, pants). A player already in the map wearing a part this program's
// item list lacks is shown there with it.
public class ItemBagTest {
	@Test
	public void aWornPartGoesIntoTheChestAndIsPutOnAgain() throws Exception {
		Harness.city("tuido");
		// Hair, eyes, face, shirt and pants: five parts.
		assertEquals("a new account wears the free parts", 5, GameMidlet.player.items.size());
		Bot stranger = new Bot("khachla", "mk"); // already in map 9, wearing a part newer than this program's item list
		// The stranger gets part 100 and waits for -24, so it wears it before going into the map.
		stranger.send(new Msg(-24, "").s(100).b(1));
		stranger.next(-24);
		// Into map 9, slot 0, before the player joins, so the part reaches the player in the
		// join's answer.
		stranger.send(new Msg(-1, "").b(9));
		stranger.send(new Msg(-7, "").b(9).b(0));
		stranger.next(-7);
		SubScreen.instance.selectedIndex = 2;
		SubScreen.instance.rightButton.action.run(); // "Chọn": area 9
		Local.await("map 9", () -> GameView.gameScene == VillageScreen.getInstance() && GameMap.currentLevel == 9
				&& VillageScreen.getInstance().leftButton != null); // the join's answer handled to its end
		assertEquals("shown there with the part", 100, SpriteSheet.findItem(GameMap.findUnit(stranger.id).items, 100).id);
		Bot other = new Bot("ban", "mk");
		other.send(new Msg(-1, "").b(9));
		// The other bot joins the player's own zone slot, so it is told what the player wears.
		other.send(new Msg(-7, "").b(9).b(VillageScreen.zoneSlot));
		other.next(-7);
		HouseCommandSender.getInstance().buyPart(35, 1); // glasses to wear
		// The other bot's -35 shows the purchase is worn before the bag is opened.
		other.next(-35);
		Local.await("the glasses on", () -> wears(35));

		open();
		entry(2).action.run(); // "Di chuyển"
		yes();
		// The relay is read before the wait on the player, so each -35 belongs to one move.
		told(other);
		Local.await("the glasses off", () -> !wears(35));
		open();
		// A part moved into the chest is the chest's last element.
		assertEquals(35, ((Item) GameMidlet.chestItems.lastElement()).id);
		entry(3).action.run(); // "Sử dụng"
		yes();
		told(other);
		Local.await("the glasses on again", () -> wears(35));
	}

	// -35 {player, part} reaches the other player
	private static void told(Bot other) throws Exception {
		DataInputStream in = other.next(-35);
		assertEquals(GameMidlet.player.id, in.readInt());
		assertEquals(35, in.readShort());
	}

	private static boolean wears(int id) {
		return SpriteSheet.findItem(GameMidlet.player.items, id) != null;
	}

	// "Bản thân": the chest comes, the bag shows
	private static void open() throws Exception {
		// Cleared first, so the wait in open() sees the chest that comes now, not the one from
		// before.
		GameMidlet.chestItems = null;
		new SelfMenuAction(VillageScreen.getInstance()).run();
		// the bag of the chest that came (its tab 3, "Rương đồ"), on the screen as shown: asked for before the program
		// made it, a second one could be made
		Local.await("the bag", () -> GameMidlet.chestItems != null && GameView.gameScene instanceof ChatPopup && GameView.overlay == null
				&& ((ChatPopup) GameView.gameScene).tabItems[3].size() == GameMidlet.chestItems.size());
	}

	// The glasses' entry in a tab of the bag
	private static MenuItem entry(int tab) throws Exception {
		Vector entries = ChatPopup.getInstance().tabItems[tab];
		for (int i = 0; i < entries.size(); i++) {
			if (((Item) field(entries.elementAt(i), "item")).id == 35) {
				return (MenuItem) entries.elementAt(i);
			}
		}
		throw new AssertionError("no glasses in tab " + tab);
	}

	// "Có" of the confirmation
	private static void yes() throws Exception {
		// Entry 0 of the confirmation is "Có".
		MenuItem yes = (MenuItem) ((Vector) field(GameView.dialog, "items")).elementAt(0);
		GameView.closeDialog(); // as fire does
		yes.action.run();
	}
}
