/*
 * Draws a player's six stats as a column of labelled progress bars, or nothing when no stats were
 * given.
 */
package game;

import javax.microedition.lcdui.Graphics;

// The stats of a player (GameStrings.characterStats), one bar each.
public final class PlayerInfoEntry extends MenuItem {
	private final PlayerStats stats;

	PlayerInfoEntry(SocialScreen owner, String label, Callback action, PlayerStats stats) {
		super(label, action);
		this.stats = stats;
	}

	public final void paint(Graphics g, int x, int y) {
		if (this.stats == null) {
			return;
		}
		// The i-th value is drawn with the i-th label of GameStrings.characterStats, so this order
		// pairs them; bars are 14 pixels apart from y + 4, e.g. hunger (i = 5) at y + 74.
		int[] values = {this.stats.strength, this.stats.agility, this.stats.aggression, this.stats.charm, this.stats.wisdom, this.stats.hunger};
		for (int i = 0; i < values.length; i++) {
			SocialScreen.drawProgressBar(g, GameStrings.characterStats[i], i, y + 4 + i * 14, values[i]);
		}
	}
}
