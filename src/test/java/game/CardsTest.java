package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.Local.field;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program A's Tiến lên table against the stand-in server, the player owning table 0 of room 1 and a bot at the other
// seat: a game played to its end with CardTable's own keys and commands ("Đánh", "Bỏ lượt"); an illegal set refused
// (then the bot leaves and pays its bet).
public class CardsTest {
	private static Bot bot;
	private static CardTable table;
	private static int first;

	@BeforeClass
	public static void sit() throws Exception {
		Harness.city("ban");
		SocialScreen.getInstance().setPendingAction(0); // the Tiến lên sign
		Local.await("the room list", () -> GameCanvas.screen == AudioPlayer.instance);
		GameCanvas.screen.centerCommand.action.run(); // "Chọn": room 1
		Local.await("the table list", () -> GameCanvas.screen == TableSelectScreen.instance);
		GameCanvas.screen.centerCommand.action.run(); // "Chọn": table 0
		table = CardTable.getInstance();
		Local.await("the lobby", () -> GameCanvas.screen == table);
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
		int money = GameMidlet.player.getMoney(); // after deal(): a game it ended at once has paid by then
		byte[] onTable = {};
		// The player holds 13 cards, and whoever the deal named moves first.
		int turn = first, mine = 13;
		boolean played = false, passed = false;
		// a leader plays its lowest card; the bot beats with its highest if it can, the player beats once with its
		// highest and passes from then on
		while (turn != -1) {
			// The player plays when leading and beats only once; after that it passes.
			if (turn == me && (onTable.length == 0 || !played)) {
				// Index 0 when leading, the last of the player's mine cards when beating.
				choose(onTable.length == 0 ? 0 : mine - 1);
				table.centerCommand.action.run(); // "Đánh"
				played = true;
			} else if (turn == me) {
				table.rightCommand.action.run(); // "Bỏ lượt"
				passed = true;
			} else if (onTable.length == 0 || bots.get(bots.size() - 1) > onTable[0]) {
				bot.send(new Msg(67, "").b(0).b(0).b(bots.get(onTable.length == 0 ? 0 : bots.size() - 1)));
			} else {
				bot.send(new Msg(63, "").b(0).b(0));
			}
			// A 21 carries the cards played and the next turn. A 49 carries the next turn and
			// whether the table was cleared.
			DataInputStream d = bot.next(21, 49);
			d.skipBytes(2); // room, table
			int player = d.readInt();
			if (bot.type == 49) {
				turn = d.readInt();
				onTable = d.readBoolean() ? new byte[0] : onTable;
			} else {
				onTable = new byte[d.readByte()];
				d.readFully(onTable);
				turn = d.readInt();
				// Only the player's own plays shrink its hand.
				mine -= player == me ? 1 : 0;
				// Removes by value, not by index. A card the player played is not in the bot's
				// list, so nothing is removed then.
				bots.remove((Byte) onTable[0]);
			}
			int next = turn; // two players: the turn goes back and forth, so this is the table's news shown
			// -1 means the game has ended, and nothing more is shown.
			Local.await("the turn shown", () -> next == -1 || table.turnPlayer == next);
		}
		// Emptying the hand wins the bot's 100; otherwise the player pays 100.
		int won = mine == 0 ? 100 : -100;
		Local.await("the game over, the money shown", () -> !TradePanel.playing && GameMidlet.player.getMoney() == money + won);
		assertTrue("both keys used", played && passed);
	}

	@Test
	public void anIllegalSetIsRefused() throws Exception {
		int me = GameMidlet.player.id;
		byte[] bots = deal();
		int money = GameMidlet.player.getMoney(); // after deal(): a game it ended at once has paid by then
		// When the bot leads, it plays first so that the player's turn comes.
		if (first != me) {
			bot.send(new Msg(67, "").b(0).b(0).b(bots[0]));
			bot.next(21);
		}
		Local.await("the player's turn", () -> table.turnPlayer == me);
		// A snapshot, so that a changed hand can be told from the unchanged one.
		Vector hand = (Vector) hand().clone();
		choose(0);
		choose(12); // two cards of two ranks: no set
		table.centerCommand.action.run(); // "Đánh"
		Local.await("the refusal", () -> GameCanvas.popup == GameCanvas.dialog);
		assertEquals("B\u1ed9 b\u00e0i kh\u00f4ng h\u1ee3p l\u1ec7.", field(GameCanvas.dialog, "text"));
		assertEquals("the hand unchanged", hand, hand());
		GameCanvas.dialog.centerCommand.action.run(); // "OK"

		bot.send(new Msg(14, "").b(0).b(0));
		Local.await("the game over, the leaver's bet won", () -> !TradePanel.playing && GameMidlet.player.getMoney() == money + 100);
		// Seats the bot again, ready for the next test.
		sitBot();
	}

	private static void sitBot() throws Exception {
		bot.send(new Msg(8, "").b(0).b(0).u(""));
		bot.next(8);
		Local.await("the bot at the table", () -> TradePanel.findPlayer(bot.id) != null);
	}

	/** The bot ready, the owner's "Bắt đầu"; returns the bot's cards. A hand that wins at once is claimed by the
	 *  program as it is dealt (and ends the game): then a new game. */
	private static byte[] deal() throws Exception {
		for (;;) {
			Local.await("the lobby", () -> !TradePanel.playing && "B\u1eaft \u0111\u1ea7u".equals(table.centerCommand.label));
			bot.send(new Msg(16, "").b(0).b(0).b(1));
			Local.await("the bot ready", () -> TradePanel.findPlayer(bot.id).hidden);
			// Taken before the start, as the special-hand check goes by the round the hand was
			// dealt in.
			boolean firstRound = table.firstRound;
			table.centerCommand.action.run(); // "Bắt đầu"
			DataInputStream d = bot.next(20);
			byte[] cards = new byte[13];
			// Skips the three bytes in front of the 13 cards.
			d.skipBytes(3);
			d.readFully(cards);
			first = d.readInt();
			Local.await("the deal", () -> hand().size() == 13 && table.turnPlayer == first);
			if (!HandChecker.isSpecialHand(hand(), firstRound)) {
				return cards;
			}
		}
	}

	private static Vector hand() {
		return (Vector) field(table, "hand");
	}

	/** Chooses the card at index i of the hand with the table's keys: left or right to it, up. */
	private static void choose(int i) throws Exception {
		while ((Integer) field(table, "cursor") != i) {
			// Key 6 moves right and key 4 moves left until the cursor is on i.
			key((Integer) field(table, "cursor") < i ? 6 : 4);
		}
		key(2);
	}

	private static void key(int k) throws Exception {
		GameCanvas.justPressed[k] = true;
		// The flag is cleared when the game takes the key, so the next key cannot be lost.
		Local.await("the key taken", () -> !GameCanvas.justPressed[k]);
	}
}
