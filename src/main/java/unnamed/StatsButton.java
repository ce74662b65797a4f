package unnamed;

import javax.microedition.lcdui.Graphics;

// The indexes of a player (Strings.characterStats), one bar each, in the detail screen.
public final class StatsButton extends MenuItem
{
	private final PlayerStats stats;

	StatsButton(VillageScreen owner, String label, Action action, PlayerStats stats)
	{
		super(label, action);
		this.stats = stats;
	}

	public final void paint(Graphics g, int x, int y)
	{
		if (stats == null)
		{
			return;
		}
		int[] values = {stats.experience, stats.health, stats.anger, stats.charm, stats.intelligence, stats.fullness};
		for (int i = 0; i < values.length; i++)
		{
			VillageScreen.drawBar(g, Strings.characterStats[i], i, y + 4 + i * 14, values[i]);
		}
	}
}
