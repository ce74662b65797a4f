package game;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;

import java.io.DataInputStream;
import java.util.Vector;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program A's bag ("Bản thân"): a worn part goes into the chest ("Đồ", "Di chuyển") and is put on again from it
// ("Rương đồ", "Sử dụng"); the other player in the map is told each time. The character made at the first login
// wears the free parts: hair, eyes, face, shirt, pants. A player already in the map wearing a part this program's
// item list lacks is shown there with it.
public class ItemBagTest {
	@Test
	public void aWornPartGoesIntoTheChestAndIsPutOnAgain() throws Exception {
		Harness.city("tuido");
		// Five parts: hair, eyes, face, shirt and pants.
		assertEquals("the new avatar wears the free parts", 5, GameMidlet.player.items.size());
		Bot stranger = new Bot("khachla", "mk"); // already in map 9, wearing a part newer than this program's item list
		stranger.send(new Msg(-24, "").s(100).b(1));
		stranger.next(-24);
		stranger.send(new Msg(-1, "").b(9));
		stranger.send(new Msg(-7, "").b(9).b(0));
		stranger.next(-7);
		CityScene.getInstance().mode = 2;
		CityScene.getInstance().rightCommand.action.run(); // "Chọn": area 9
		Local.await("map 9", () -> GameCanvas.screen == SocialScreen.getInstance() && LevelMap.currentLevel == 9
				&& SocialScreen.getInstance().leftCommand != null); // the join's answer handled to its end
		assertEquals("shown there with the part", 100, Player.findOwnedItem(LevelMap.findPlayer(stranger.id).items, 100).id);
		Bot other = new Bot("ban", "mk");
		other.send(new Msg(-1, "").b(9));
		// SocialScreen.subId puts the other player in the same part of map 9 as ours, so it is
		// told of changes.
		other.send(new Msg(-7, "").b(9).b(SocialScreen.subId));
		other.next(-7);
		RequestSender.getInstance().buy(35, 1); // glasses to wear
		// The purchase also reaches the other player as -35. Reading it here leaves only the later
		// messages for told().
		other.next(-35);
		Local.await("the glasses on", () -> wears(35));

		open();
		// Tab 2 lists the worn parts ("Đồ").
		entry(2).action.run(); // "Di chuyển"
		yes();
		told(other);
		Local.await("the glasses off", () -> !wears(35));
		open();
		// A part moved into the chest is added at its end.
		assertEquals(35, ((Item2) GameMidlet.chestItems.lastElement()).id);
		entry(3).action.run(); // "Sử dụng"
		yes();
		told(other);
		Local.await("the glasses on again", () -> wears(35));
	}

	// -35 {player, part} reaches the other player
	private static void told(Bot other) throws Exception {
		DataInputStream in = other.next(-35);
		assertEquals(GameMidlet.player.id, in.readInt());
		// The part id comes as a short, after the player's int id.
		assertEquals(35, in.readShort());
	}

	private static boolean wears(int id) {
		return Player.findOwnedItem(GameMidlet.player.items, (short) id) != null;
	}

	// "Bản thân": the chest comes, the bag shows
	private static void open() throws Exception {
		// Cleared so the await sees the chest that comes for this request, not the previous one.
		GameMidlet.chestItems = null;
		new ShowProfileAction(SocialScreen.getInstance()).run();
		// the bag of the chest that came (its tab 3, "Rương đồ"), on the screen as shown: asked for before the program
		// made it, a second one could be made
		Local.await("the bag", () -> GameMidlet.chestItems != null && GameCanvas.screen instanceof ChatPanel2 && GameCanvas.popup == null
				&& ((ChatPanel2) GameCanvas.screen).tabs[3].size() == GameMidlet.chestItems.size());
	}

	// The glasses' entry in a tab of the bag
	private static MenuItem entry(int tab) throws Exception {
		Vector entries = ChatPanel2.getInstance().tabs[tab];
		for (int i = 0; i < entries.size(); i++) {
			// Each entry's item is read through reflection from its field "item".
			if (((Item2) field(entries.elementAt(i), "item")).id == 35) {
				return (MenuItem) entries.elementAt(i);
			}
		}
		throw new AssertionError("no glasses in tab " + tab);
	}

	// "Có" of the confirmation
	private static void yes() throws Exception {
		MenuItem yes = (MenuItem) ((Vector) field(GameCanvas.dialog, "items")).elementAt(0);
		GameCanvas.hideDialog(); // as fire does
		yes.action.run();
	}
}
