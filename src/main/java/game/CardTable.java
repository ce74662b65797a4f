package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;
import game.main.GameMidlet;

// The card game's table (Tien len; ServerMessageHandler feeds it): the lobby of TradePanel, then, while a game
// is played, the player's cards, the cards played last, the other players' card counts and whose turn it is.
public final class CardTable extends TradePanel {
	private static CardTable instance;
	public boolean firstRound = true;
	private Vector hand = new Vector();
	private Card[] played = new Card[0];
	private int[] counts = new int[0];
	private int mySeat;
	private String ownerName = "";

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
			while (at < hand.size() && ((Card)hand.elementAt(at)).id < card.id) {
				at++;
			}
			hand.insertElementAt(card, at);
		}
		mySeat = seat;
		played = new Card[0];
		counts = new int[players.size()];
		for (int i = 0; i < counts.length; i++) {
			counts[i] = ((Actor)players.elementAt(i)).id == -1 ? 0 : 13;
		}
		turnPlayer = firstPlayer;
	}

	// Message 21: player played these cards; nextPlayer plays now.
	public final void playCards(int player, byte[] cards, int nextPlayer) {
		played = new Card[cards.length];
		for (int i = 0; i < cards.length; i++) {
			played[i] = new Card(cards[i]);
			for (int j = hand.size() - 1; player == GameMidlet.player.id && j >= 0; j--) {
				if (((Card)hand.elementAt(j)).id == cards[i]) {
					hand.removeElementAt(j);
				}
			}
		}
		int seat = players.indexOf(findPlayer(player));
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
			payer.setItemId(payer.getItemId() - amount);
			showDelta(from, -amount);
		}
		if (payee != null) {
			payee.setItemId(payee.getItemId() + amount);
			showDelta(to, amount);
		}
		Actor self = findPlayer(GameMidlet.player.id);
		if (self != null) {
			GameMidlet.player.setItemId(self.getItemId());
		}
	}

	// Message 54.
	public final void setOwnerName(String name) {
		ownerName = name;
	}

	public final void update() {
		super.update();
		if (!playing) {
			updateLobby();
		} else {
			leftCommand = playLeftCommand;
			centerCommand = null;
			rightCommand = null;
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
		for (int n = 1; n < count && count == counts.length; n++) {
			int seat = (mySeat + n) % count;
			Actor player = (Actor)players.elementAt(seat);
			if (player.id != -1) {
				int x = count == 2 || n == 2 ? GameCanvas.centerX : n == 1 ? GameCanvas.screenWidth - 30 : 30;
				int y = count == 2 || n == 2 ? 40 : GameCanvas.centerY - 30;
				Fonts.smallFont.drawString(g, player.shortLabel, x, y, 2);
				Fonts.smallFont.drawString(g, counts[seat] + " l\u00e1", x, y + Fonts.smallFont.getHeight(), 2);
			}
		}
		int x = GameCanvas.centerX - played.length * 13;
		for (int i = 0; i < played.length; i++) {
			played[i].paint(g, x + i * 26, GameCanvas.centerY - 17);
		}
		int step = hand.size() < 2 ? 26 : Math.min(26, (GameCanvas.screenWidth - 32) / (hand.size() - 1));
		int top = GameCanvas.screenHeight - GameScreen.barHeight - 40;
		for (int i = 0; i < hand.size(); i++) {
			((Card)hand.elementAt(i)).paint(g, 4 + i * step, top);
		}
	}

	public static void clears() {
		instance = null;
	}
}
