package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;
import game.main.GameMidlet;

// The card game's table (Tien len; ServerMessageHandler feeds it): the lobby of TradePanel, then, while a game
// is played, the player's cards, the cards played last, the other players' card counts and whose turn it is.
// Left and right move along the hand, up chooses the card, down puts it back (a tap does either); on the
// player's turn "Đánh" plays the chosen cards and "Bỏ lượt" passes (the server checks the set).
public final class CardTable extends TradePanel {
	private static CardTable instance;
	public boolean firstRound = true;
	private Vector hand = new Vector();
	private Card[] played = new Card[0];
	/**
	 * counts has one entry per seat in players; the other players are not drawn while the two
	 * sizes differ.
	 */
	private int[] counts = new int[0];
	private int mySeat;
	private String ownerName = "";
	/**
	 * cursor is the index in the hand that the yellow bar marks.
	 */
	private int cursor;
	private MenuItem passCommand = new MenuItem("B\u1ecf l\u01b0\u1ee3t", new TableAction(5));

	static {
		Static.regClass(53);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static CardTable getInstance() {
		if (instance == null) {
			instance = new CardTable();
		}
		return instance;
	}

	// Message 20: the player's 13 cards at the given seat; firstPlayer plays first.
	public final void dealCards(int firstPlayer, byte seat, Vector cards) {
		hand = new Vector();
		for (int i = 0; i < cards.size(); i++) {
			Card card = (Card)cards.elementAt(i);
			int at = 0;
			// Inserting in order keeps the hand sorted by ascending card id, whatever order the
			// server sent.
			while (at < hand.size() && ((Card)hand.elementAt(at)).id < card.id) {
				at++;
			}
			hand.insertElementAt(card, at);
		}
		mySeat = seat;
		cursor = 0;
		played = new Card[0];
		counts = new int[players.size()];
		for (int i = 0; i < counts.length; i++) {
			// An empty seat (id -1) holds no cards; every other seat starts with 13.
			counts[i] = ((Actor)players.elementAt(i)).id == -1 ? 0 : 13;
		}
		turnPlayer = firstPlayer;
	}

	// Message 21: player played these cards; nextPlayer plays now.
	public final void playCards(int player, byte[] cards, int nextPlayer) {
		played = new Card[cards.length];
		for (int i = 0; i < cards.length; i++) {
			played[i] = new Card(cards[i]);
			// Only the player's own plays remove cards from the hand. The loop runs backwards so a
			// removal doesn't skip the next card.
			for (int j = hand.size() - 1; player == GameMidlet.player.id && j >= 0; j--) {
				if (((Card)hand.elementAt(j)).id == cards[i]) {
					hand.removeElementAt(j);
				}
			}
		}
		// Keeps the cursor inside the smaller hand; an empty hand gives 0.
		cursor = Math.max(0, Math.min(cursor, hand.size() - 1));
		int seat = players.indexOf(findPlayer(player));
		// A player not found at the table gives -1 and changes no count.
		if (seat >= 0 && seat < counts.length) {
			counts[seat] -= cards.length;
		}
		turnPlayer = nextPlayer;
	}

	// Message 49: player passed; nextPlayer plays now; a new round starts with an empty table.
	public final void setTurn(int player, int nextPlayer, boolean newRound) {
		showChat(player, "B\u1ecf l\u01b0\u1ee3t");
		turnPlayer = nextPlayer;
		if (newRound) {
			played = new Card[0];
		}
	}

	// Messages 50 and 53: the game is over.
	public final void resetTable() {
		hand = new Vector();
		played = new Card[0];
		endGame();
	}

	// The cards a player held at the end, shown as a chat line of that player.
	public final void showHand(int player, byte[] cards) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < cards.length; i++) {
			text.append(new Card(cards[i]).toString()).append(' ');
		}
		showChat(player, text.toString());
	}

	// Message 51: from pays amount to to (a penalty of the given kind).
	public final void updateMoney(int from, byte kind, int to, int amount) {
		Actor payer = findPlayer(from);
		Actor payee = findPlayer(to);
		if (payer != null) {
			payer.setMoney(payer.getMoney() - amount);
			showDelta(from, -amount);
		}
		if (payee != null) {
			payee.setMoney(payee.getMoney() + amount);
			showDelta(to, amount);
		}
		Actor self = findPlayer(GameMidlet.player.id);
		// The player's global money follows the table's copy of it.
		if (self != null) {
			GameMidlet.player.setMoney(self.getMoney());
		}
	}

	// Message 54.
	public final void setOwnerName(String name) {
		ownerName = name;
	}

	// "Đánh": the chosen cards of the hand; the others are -1.
	final void play() {
		if (!playing || turnPlayer != GameMidlet.player.id) {
			return;
		}
		int[] cards = new int[hand.size()];
		boolean any = false;
		for (int i = 0; i < cards.length; i++) {
			Card card = (Card)hand.elementAt(i);
			// One entry is sent per card in the hand, with -1 for cards not chosen. Nothing is
			// sent if no card is chosen. The hand changes only when message 21 comes back.
			cards[i] = card.chosen ? card.id : -1;
			any |= card.chosen;
		}
		if (any) {
			Game.getInstance().playCards(roomId, tableId, cards);
		}
	}

	// "Bỏ lượt"
	final void pass() {
		if (playing && turnPlayer == GameMidlet.player.id) {
			Game.getInstance().pass(roomId, tableId);
		}
	}

	public final void update() {
		super.update();
		if (!playing) {
			updateLobby();
			return;
		}
		leftCommand = playLeftCommand;
		centerCommand = playCenterCommand;
		rightCommand = passCommand;
		// a dialog or a menu over the table takes the keys
		if (hand.size() == 0 || GameCanvas.popup != null || GameCanvas.listMenu.active) {
			return;
		}
		if (GameCanvas.justPressed[4] && cursor > 0) {
			cursor--;
		}
		if (GameCanvas.justPressed[6] && cursor < hand.size() - 1) {
			cursor++;
		}
		if (GameCanvas.justPressed[2] || GameCanvas.justPressed[8]) {
			((Card)hand.elementAt(cursor)).chosen = GameCanvas.justPressed[2];
		}
		// The arrows are cleared so that nothing later in this frame acts on them again.
		GameCanvas.justPressed[2] = GameCanvas.justPressed[4] = GameCanvas.justPressed[6] = GameCanvas.justPressed[8] = false;
		int step = cardStep();
		int top = handTop();
		// The tap area runs from the first card to the right edge of the last one (24 wide), and
		// up 8 pixels to cover raised cards.
		if (GameCanvas.pointerUp && GameCanvas.isPointerIn(4, top - 8, step * (hand.size() - 1) + 24, 42)) {
			// For example, with step 20 a tap at x 50 hits card 2. Taps beyond the last card's
			// left edge select the last card.
			cursor = Math.min(hand.size() - 1, (GameCanvas.pointerX - 4) / step);
			Card card = (Card)hand.elementAt(cursor);
			card.chosen = !card.chosen;
			GameCanvas.pointerUp = false;
		}
	}

	public final void paint(Graphics g) {
		paintOverlay(g);
		super.paint(g);
	}

	public final void paintOverlay(Graphics g) {
		if (!playing) {
			GameCanvas.map.drawMap(g);
			paintTable(g);
			paintPlayers(g);
			return;
		}
		GameCanvas.resetClip(g);
		g.setColor(0x106020);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		paintStatus(g);
		Fonts.smallFont.drawString(g, ownerName, GameCanvas.screenWidth - 4, 20, 1);
		// the other players, from the next seat on: right, top, left
		int count = players.size();
		// Skipped until a deal has set counts for the current number of seats.
		for (int n = 1; n < count && count == counts.length; n++) {
			int seat = (mySeat + n) % count;
			Actor player = (Actor)players.elementAt(seat);
			if (player.id != -1) {
				// With two players the other one sits top centre. With more, the next seat is on
				// the right, the one after at the top, and the third on the left.
				int x = count == 2 || n == 2 ? GameCanvas.centerX : n == 1 ? GameCanvas.screenWidth - 30 : 30;
				int y = count == 2 || n == 2 ? 40 : GameCanvas.centerY - 30;
				Fonts.smallFont.drawString(g, player.shortLabel, x, y, 2);
				Fonts.smallFont.drawString(g, counts[seat] + " l\u00e1", x, y + Fonts.smallFont.getHeight(), 2);
			}
		}
		// Played cards are 26 apart and centred; for example, 3 cards start 39 pixels left of
		// centre.
		int x = GameCanvas.centerX - played.length * 13;
		for (int i = 0; i < played.length; i++) {
			played[i].paint(g, x + i * 26, GameCanvas.centerY - 17);
		}
		int step = cardStep();
		int top = handTop();
		for (int i = 0; i < hand.size(); i++) {
			Card card = (Card)hand.elementAt(i);
			card.paint(g, 4 + i * step, card.chosen ? top - 8 : top);
		}
		if (hand.size() > 0) {
			g.setColor(0xFFFF00);
			// The bar is never wider than a card, even when the cards are spaced out.
			g.fillRect(4 + cursor * step, top + 36, Math.min(step, 24), 3);
		}
	}

	private int cardStep() {
		// Cards overlap so the hand fits the width less 32. For example, 13 cards on a 240-pixel
		// screen give min(26, 208 / 12) = 17.
		return hand.size() < 2 ? 26 : Math.min(26, (GameCanvas.screenWidth - 32) / (hand.size() - 1));
	}

	private int handTop() {
		// The hand sits 40 pixels above the soft-key bar, and chosen cards rise 8 more.
		return GameCanvas.screenHeight - GameScreen.barHeight - 40;
	}

	public static void clears() {
		instance = null;
	}
}
