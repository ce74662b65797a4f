package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

// The card game's table (Tiến lên): the lobby of SoundIds, then the player's cards, the cards last played and the
// other players' card counts while a game is played. A card is a byte 0..51: rank card / 4 (3, 4, ..., K, A, 2),
// suit card % 4 (bích, chuồn, rô, cơ).
public final class CardTable extends SoundIds
{
	/**
	 * Indexed by card / 4. Sorting card bytes orders them by rank, then by suit: 47 is "A" of suit
	 * 3.
	 */
	private static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
	private static final String SUITS = "\u2660\u2663\u2666\u2665";
	private static CardTable instance;
	public boolean firstRound = true;
	/**
	 * Kept sorted ascending. chosen holds one flag per card, at the same index.
	 */
	private byte[] hand = new byte[0];
	private boolean[] chosen = new boolean[0];
	private int cursor;
	private byte[] played = new byte[0];
	/**
	 * One count per entry of players, by the same index. Empty seats (id -1) hold 0.
	 */
	private int[] counts = new int[0];
	private int mySeat;
	private String ownerName = "";
	private MenuItem playButton;
	private MenuItem passButton;

	static
	{
		Static.regClass(53);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static CardTable getInstance()
	{
		if (instance == null)
		{
			instance = new CardTable();
		}
		return instance;
	}

	CardTable()
	{
		playButton = new MenuItem("Đánh", new PlayAction(this, 0));
		passButton = new MenuItem("Bỏ lượt", new PlayAction(this, 1));
	}

	// Message 20: the player's 13 cards at the given seat; firstId plays first.
	public final void dealCards(int firstId, byte seat, byte[] cards)
	{
		// sort works on a copy, so the caller's array is left unchanged.
		hand = sort(cards);
		chosen = new boolean[hand.length];
		cursor = 0;
		mySeat = seat;
		played = new byte[0];
		counts = new int[players.size()];
		for (int i = 0; i < counts.length; ++i)
		{
			counts[i] = ((Unit)players.elementAt(i)).id == -1 ? 0 : 13;
		}
		active = true;
		turnId = firstId;
		leftButton = passButton;
		centerButton = playButton;
		rightButton = quitButton;
		GameView.camera.initialized = false;
	}

	// Message 21: playerId played these cards; next plays now.
	public final void playCards(int playerId, byte[] cards, int next)
	{
		// Every play replaces the shown cards, and the player's count drops by the number of cards
		// played.
		played = cards;
		Unit unit = findPlayer(playerId);
		if (unit != null)
		{
			counts[players.indexOf(unit)] -= cards.length;
		}
		if (playerId == GameMidlet.player.id)
		{
			// Removes the played cards from the own hand in place, keeping order, then trims the
			// array. The chosen flags are reset because indices have moved, and the cursor is kept
			// on a card.
			int left = 0;
			for (int i = 0; i < hand.length; ++i)
			{
				if (indexOf(cards, hand[i]) < 0)
				{
					hand[left++] = hand[i];
				}
			}
			byte[] rest = new byte[left];
			System.arraycopy(hand, 0, rest, 0, left);
			hand = rest;
			chosen = new boolean[left];
			if (cursor >= left)
			{
				cursor = left > 0 ? left - 1 : 0;
			}
		}
		turnId = next;
	}

	// Message 49: playerId passed; next plays now; when the round is over the table is cleared for a new lead.
	public final void passTurn(int playerId, int next, boolean newRound)
	{
		addMessage(playerId, "Bỏ lượt");
		turnId = next;
		if (newRound)
		{
			// A finished round empties the table, so the next play starts on nothing.
			played = new byte[0];
		}
	}

	// Messages 50 and 53: the game is over.
	public final void resetTable()
	{
		hand = new byte[0];
		chosen = new boolean[0];
		played = new byte[0];
		endGame();
	}

	// The cards a player held at the end, shown as a chat line of that player.
	public final void showHand(int playerId, byte[] cards)
	{
		StringBuffer text = new StringBuffer();
		byte[] sorted = sort(cards);
		for (int i = 0; i < sorted.length; ++i)
		{
			text.append(RANKS[sorted[i] / 4]).append(SUITS.charAt(sorted[i] % 4)).append(' ');
		}
		addMessage(playerId, text.toString());
	}

	// Message 51: fromId pays amount to toId (a penalty of the given kind).
	public final void updateMoney(int fromId, byte kind, int toId, int amount)
	{
		Unit from = findPlayer(fromId);
		Unit to = findPlayer(toId);
		if (from != null)
		{
			from.setValue(from.getValue() - amount);
			showDelta(fromId, -amount);
		}
		if (to != null)
		{
			to.setValue(to.getValue() + amount);
			showDelta(toId, amount);
		}
		// The own balance is copied from the table's unit after it changed, and only when the
		// player paid or was paid.
		Unit self = findPlayer(GameMidlet.player.id);
		if (self != null && (fromId == GameMidlet.player.id || toId == GameMidlet.player.id))
		{
			GameMidlet.player.setValue(self.getValue());
		}
	}

	// Message 54.
	public final void setOwnerName(String name)
	{
		ownerName = name;
	}

	public final void play(int kind)
	{
		// Kind 2 goes to SoundIds even when it is not the player's turn.
		if (kind == 2)
		{
			super.play(kind);
			return;
		}
		if (!active || turnId != GameMidlet.player.id)
		{
			return;
		}
		if (kind == 1)
		{
			NetCommandSender.getInstance().sendPass(roomId, tableId);
			return;
		}
		// the chosen cards of the 13 places of the hand; the others are -1
		int[] values = new int[13];
		boolean any = false;
		for (int i = 0; i < 13; ++i)
		{
			values[i] = i < hand.length && chosen[i] ? hand[i] : -1;
			any |= values[i] != -1;
		}
		// Nothing is sent when no card is chosen. The array always has 13 slots, even for a
		// shorter hand.
		if (any)
		{
			NetCommandSender.getInstance().sendPlayedCards(roomId, tableId, values);
		}
	}

	// Left and right move along the hand, up chooses the card, down puts it back; a tap on a card does either.
	public final void update()
	{
		super.update();
		if (!active || hand.length == 0 || GameView.overlay != null || GameView.menu.selecting)
		{
			return;
		}
		if (GameView.consumeKey(4) && cursor > 0)
		{
			--cursor;
		}
		if (GameView.consumeKey(6) && cursor < hand.length - 1)
		{
			++cursor;
		}
		if (GameView.consumeKey(2))
		{
			chosen[cursor] = true;
		}
		if (GameView.consumeKey(8))
		{
			chosen[cursor] = false;
		}
		int step = cardStep();
		int top = handTop();
		// The tap area spans the whole fanned hand and 8 px above it, so a raised card is hit too.
		// The last card is wider than step, hence the clamp.
		if (GameView.pointerReleased && GameView.isPointerIn(4, top - 8, step * (hand.length - 1) + 24, 42))
		{
			cursor = Math.min(hand.length - 1, (GameView.pointerX - 4) / step);
			chosen[cursor] = !chosen[cursor];
			GameView.pointerReleased = false;
		}
	}

	protected final void paintGame(Graphics g)
	{
		g.setColor(0x106020);
		g.fillRect(0, 18, GameView.screenWidth, GameView.screenHeight - 18);
		FontSet.small.drawString(g, ownerName, GameView.screenWidth - 4, 18, 1);
		// the other players, from the next seat on: right, top, left
		int count = players.size();
		for (int n = 1; n < count; ++n)
		{
			// Seats are counted on from mySeat. With two players, the other one sits at the top.
			int seat = (mySeat + n) % count;
			Unit unit = (Unit)players.elementAt(seat);
			if (unit.id == -1)
			{
				continue;
			}
			int x = count == 2 || n == 2 ? GameView.centerX : n == 1 ? GameView.screenWidth - 30 : 30;
			int y = count == 2 || n == 2 ? 40 : GameView.centerY - 30;
			g.setColor(0xE0C080);
			g.fillRect(x - 30, y, 60, 2 * FontSet.small.getHeight());
			FontSet.small.drawString(g, unit.shortLabel + (unit.id == turnId ? " *" : ""), x, y, 2);
			FontSet.small.drawString(g, counts[seat] + " lá", x, y + FontSet.small.getHeight(), 2);
		}
		// Played cards are 26 px apart and centred: three cards start 39 px left of centerX.
		int x = GameView.centerX - played.length * 13;
		for (int i = 0; i < played.length; ++i)
		{
			drawCard(g, played[i], x + i * 26, GameView.centerY - 17);
		}
		int step = cardStep();
		int top = handTop();
		for (int i = 0; i < hand.length; ++i)
		{
			drawCard(g, hand[i], 4 + i * step, chosen[i] ? top - 8 : top);
		}
		if (hand.length > 0)
		{
			g.setColor(0xFFFF00);
			g.fillRect(4 + cursor * step, top + 36, Math.min(step, 24), 3);
		}
		if (turnId == GameMidlet.player.id)
		{
			int width = FontSet.bold.getWidth("Lượt của bạn") + 8;
			g.setColor(0xE0C080);
			g.fillRect(GameView.centerX - width / 2, top - 24, width, FontSet.bold.getHeight() + 4);
			FontSet.bold.drawString(g, "Lượt của bạn", GameView.centerX, top - 22, 2);
		}
	}

	/**
	 * Spreads the hand over the screen width less 32 px, at most 26 px per card. 13 cards on a 240
	 * px screen give 208 / 12 = 17 px.
	 */
	private int cardStep()
	{
		return hand.length < 2 ? 26 : Math.min(26, (GameView.screenWidth - 32) / (hand.length - 1));
	}

	private int handTop()
	{
		return GameView.screenHeight - GameScreen.softKeyHeight - 60;
	}

	private static void drawCard(Graphics g, byte card, int x, int y)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, 24, 34);
		g.setColor(0);
		g.drawRect(x, y, 24, 34);
		// Suits 2 and 3 (rô, cơ) are drawn red.
		g.setColor(card % 4 >= 2 ? 0xD00000 : 0);
		g.drawString(RANKS[card / 4], x + 2, y + 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(String.valueOf(SUITS.charAt(card % 4)), x + 2, y + 16, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Insertion sort on a copy. Byte order is rank order, then suit.
	 */
	private static byte[] sort(byte[] cards)
	{
		byte[] sorted = new byte[cards.length];
		System.arraycopy(cards, 0, sorted, 0, cards.length);
		for (int i = 1; i < sorted.length; ++i)
		{
			for (int j = i; j > 0 && sorted[j - 1] > sorted[j]; --j)
			{
				byte card = sorted[j];
				sorted[j] = sorted[j - 1];
				sorted[j - 1] = card;
			}
		}
		return sorted;
	}

	private static int indexOf(byte[] cards, byte card)
	{
		for (int i = 0; i < cards.length; ++i)
		{
			if (cards[i] == card)
			{
				return i;
			}
		}
		return -1;
	}

	// A hand that wins at once ("tới trắng"): four 2s, a dragon (3 to A), six pairs, or four 3s in the first game.
	public static boolean isSpecialHand(byte[] cards, boolean firstRound)
	{
		int[] ranks = new int[13];
		for (int i = 0; i < cards.length; ++i)
		{
			++ranks[cards[i] / 4];
		}
		int kinds = 0;
		int pairs = 0;
		// Ranks 0..11 are 3 to A, so having all twelve is the dragon; the 2s don't count.
		for (int rank = 0; rank < 12; ++rank)
		{
			if (ranks[rank] > 0)
			{
				++kinds;
			}
		}
		// Every rank adds count / 2, so four of a kind counts as two pairs.
		for (int rank = 0; rank < 13; ++rank)
		{
			pairs += ranks[rank] / 2;
		}
		return ranks[12] == 4 || kinds == 12 || pairs >= 6 || firstRound && ranks[0] == 4;
	}

	public static void clears()
	{
		instance = null;
	}
}
