package game;

import javax.microedition.lcdui.Graphics;

// A playing card of Tien len, as the server sends it: a byte 0..51, rank id / 4 (3, 4, ..., K, A, 2, so a higher
// byte is a higher card) and suit id % 4 (bich, chuon, ro, co).
public final class Card {
	private static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
	private static final String SUITS = "\u2660\u2663\u2666\u2665";
	public final byte id;
	public final int rank;
	public final int suit;
	// Chosen in the player's hand for the next play
	public boolean chosen;

	public Card(byte id) {
		this.id = id;
		this.rank = id / 4;
		this.suit = id % 4;
	}

	public final String toString() {
		return RANKS[rank] + SUITS.charAt(suit);
	}

	// A card face of 24 x 34 at x, y.
	public final void paint(Graphics g, int x, int y) {
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, 24, 34);
		g.setColor(0);
		g.drawRect(x, y, 24, 34);
		Fonts face = suit >= 2 ? Fonts.badgeFont : Fonts.titleFont;
		face.drawString(g, RANKS[rank], x + 2, y + 1, 0);
		face.drawString(g, String.valueOf(SUITS.charAt(suit)), x + 2, y + 16, 0);
	}
}
