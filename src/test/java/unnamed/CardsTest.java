package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.Local.field;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.GameMidlet;
import main.GameView;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program B's Tiến lên table against the stand-in server, the player owning table 0 of room 1 and a bot at the other
// seat: a game played to its end with the table's own keys ("Đánh", "Bỏ lượt"); an illegal set refused, then the bot
// leaving mid-game and paying its bet.
public class CardsTest {
	private static Bot bot;
	private static CardTable table;
	private static int first;

	@BeforeClass
	public static void sit() throws Exception {
		Harness.city("ban");
		VillageScreen.getInstance().setMode(0); // the Tiến lên sign
		Local.await("the room list", () -> GameView.gameScene == ItemPanel.instance);
		GameView.gameScene.centerButton.action.run(); // "Chọn": room 1
		Local.await("the table list", () -> GameView.gameScene == TableSelectScreen.instance);
		GameView.gameScene.centerButton.action.run(); // "Chọn": table 0
		table = CardTable.getInstance();
		Local.await("the lobby", () -> GameView.gameScene == table);
		bot = new Bot("doi", "mk");
		bot.send(new Msg(-1, "").b(3));
		bot.send(new Msg(61, "").b(3));
		sitBot();
	}

	@Test
	public void playsAGameToItsEnd() throws Exception {
		int me = GameMidlet.player.id;
		List<Byte> bots = new ArrayList<>();
		for (byte c : deal()) bots.add(c);
		int money = GameMidlet.player.getValue(); // after deal(): a game it ended at once has paid by then
		byte[] onTable = {};
		// mine counts the player's cards from 13 down; the loop ends only when a message gives -1
		// as the next turn.
		int turn = first, mine = 13;
		boolean played = false, passed = false;
		// each plays its lowest card when it leads; otherwise the bot beats with its highest if it can, the player
		// beats once with its highest and passes from then on
		while (turn != -1) {
			// A per-pass copy, because onTable is reassigned and a lambda can only capture an
			// effectively final variable; left does the same for mine.
			byte[] set = onTable;
			if (turn == me) {
				int left = mine;
				Local.await("the player's turn", () -> SoundIds.turnId == me && hand().length == left && Arrays.equals(set, (byte[]) field(table, "played")));
				if (set.length == 0 || !played) {
					// Index 0 as the lowest and mine - 1 as the highest rely on the hand kept in
					// ascending order, as bots is taken from the deal.
					choose(set.length == 0 ? 0 : mine - 1);
					table.centerButton.action.run(); // "Đánh"
					played = true;
				} else {
					table.leftButton.action.run(); // "Bỏ lượt"
					passed = true;
				}
			} else if (set.length == 0 || bots.get(bots.size() - 1) > set[0]) {
				bot.send(new Msg(67, "").b(0).b(0).b(bots.get(set.length == 0 ? 0 : bots.size() - 1)));
			} else {
				bot.send(new Msg(63, "").b(0).b(0));
			}
			// Either message may come: 21 carries the set just played, 49 only the next turn and a
			// flag that empties the table.
			DataInputStream d = bot.next(21, 49);
			d.skipBytes(2); // room, table
			int player = d.readInt();
			if (bot.type == 49) {
				turn = d.readInt();
				onTable = d.readBoolean() ? new byte[0] : onTable;
				continue;
			}
			onTable = new byte[d.readByte()];
			d.readFully(onTable);
			turn = d.readInt();
			if (player == me) {
				mine -= onTable.length;
			} else {
				// Boxed, so remove(Object) drops the card; remove(int) would take the card's value
				// as an index.
				bots.remove((Byte) onTable[0]);
			}
		}
		// The loop ends only when a hand runs out, so if the player still holds cards the bot won.
		int winner = mine == 0 ? me : bot.id;
		DataInputStream d = bot.next(51);
		d.skipBytes(2);
		// Message 51 reads as loser id, one skipped byte, winner id, then the bet of 100.
		assertEquals("the loser pays", winner == me ? bot.id : me, d.readInt());
		d.readByte();
		assertEquals("the winner is paid", winner, d.readInt());
		assertEquals("the bet", 100, d.readInt());
		bot.next(50);
		Local.await("the game over, the money shown", () -> !SoundIds.active && GameMidlet.player.getValue() == money + (winner == me ? 100 : -100));
		assertTrue("both keys used", played && passed);
	}

	@Test
	public void anIllegalSetIsRefusedAndALeaverPaysHisBet() throws Exception {
		int me = GameMidlet.player.id;
		byte[] bots = deal();
		int money = GameMidlet.player.getValue(); // after deal(): a game it ended at once has paid by then
		// When the bot leads, it plays its lowest card first, so the player's turn comes with all
		// 13 cards still in hand.
		if (first != me) {
			bot.send(new Msg(67, "").b(0).b(0).b(bots[0]));
			bot.next(21);
		}
		Local.await("the player's turn", () -> SoundIds.turnId == me && hand().length == 13);
		byte[] hand = hand();
		choose(0);
		choose(12); // two cards of two ranks: no set
		table.centerButton.action.run(); // "Đánh"
		Local.await("the refusal", () -> GameView.overlay == GameView.dialog);
		assertEquals("B\u1ed9 b\u00e0i kh\u00f4ng h\u1ee3p l\u1ec7.", field(GameView.dialog, "title"));
		GameView.dialog.command.action.run(); // "OK"
		assertArrayEquals("the hand unchanged", hand, hand());
		assertEquals("still the player's turn", me, SoundIds.turnId);

		// The bot leaves while the player is still to move; the player must gain the leaver's bet
		// of 100.
		bot.send(new Msg(14, "").b(0).b(0));
		Local.await("the game over, the leaver's bet won, the bot gone", () -> !SoundIds.active && GameMidlet.player.getValue() == money + 100
				&& SoundIds.findPlayer(bot.id) == null);
		// Tests share the table set up once in @BeforeClass and may run in either order, so the
		// bot sits down again for the next one.
		sitBot();
	}

	/** The bot sits down at the player's table. */
	private static void sitBot() throws Exception {
		bot.send(new Msg(8, "").b(0).b(0).u(""));
		bot.next(8);
		Local.await("the bot at the table", () -> SoundIds.findPlayer(bot.id) != null);
	}

	/** The bot ready, the owner's "Bắt đầu"; returns the bot's cards. A hand that wins at once is claimed by the
	 *  program as it is dealt (and ends the game): then a new game. */
	private static byte[] deal() throws Exception {
		for (;;) {
			Local.await("the lobby", () -> !SoundIds.active);
			bot.send(new Msg(16, "").b(0).b(0).b(1));
			Local.await("the bot ready", () -> SoundIds.findPlayer(bot.id).active);
			// The reference before "Bắt đầu": the deal is seen when the field holds a new object,
			// not when its contents change.
			Object counts = field(table, "counts");
			table.centerButton.action.run(); // "Bắt đầu"
			DataInputStream d = bot.next(20);
			byte[] cards = new byte[13];
			// Three bytes come before the 13 cards, and the id of the first player follows them.
			d.skipBytes(3);
			d.readFully(cards);
			first = d.readInt();
			Local.await("the deal", () -> field(table, "counts") != counts);
			boolean firstRound = table.firstRound;
			byte[] hand = hand();
			if (hand.length == 13 && !CardTable.isSpecialHand(hand, firstRound)) {
				return cards;
			}
		}
	}

	private static byte[] hand() {
		return (byte[]) field(table, "hand");
	}

	/** Chooses the card at index i of the hand with the table's keys: left or right to it, up. */
	private static void choose(int i) throws Exception {
		// One step per key: index 6 raises the cursor and 4 lowers it, until it rests on i.
		while ((Integer) field(table, "cursor") != i) {
			key((Integer) field(table, "cursor") < i ? 6 : 4);
		}
		key(2);
	}

	private static void key(int k) throws Exception {
		// The flag is set, then awaited until the loop clears it, so no key is set before the last
		// one is taken.
		GameView.keyHits[k] = true;
		Local.await("the key taken", () -> !GameView.keyHits[k]);
	}
}
