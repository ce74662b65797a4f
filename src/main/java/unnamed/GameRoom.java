package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// The lobby of a table: the players in their seats around the table, with their money, the owner and the ready marks.
public final class GameRoom
{
	private static GameRoom instance;
	public boolean seatsChanged;
	private boolean busy;
	private String[] marks = new String[0];

	static
	{
		Static.regClass(55);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static GameRoom getInstance()
	{
		if (instance == null)
		{
			instance = new GameRoom();
		}
		return instance;
	}

	// While the table is being set up its seats are not shown.
	public final void setBusy(boolean loading)
	{
		busy = loading;
	}

	public final void paint(Graphics g)
	{
		// While busy nothing is painted, not even the empty seats.
		if (busy)
		{
			return;
		}
		int count = SoundIds.players.size();
		// A change in the player count also rebuilds the marks, so marks[i] exists for every seat
		// painted below.
		if (seatsChanged || marks.length != count)
		{
			// the seats changed: the line under each player is made again
			marks = new String[count];
			for (int i = 0; i < count; ++i)
			{
				Unit unit = (Unit)SoundIds.players.elementAt(i);
				// An empty seat (id -1) gets no mark, and the owner's mark wins over ready.
				marks[i] = unit.id == -1 ? "" : unit.id == SoundIds.ownerId ? "Chủ bàn" : unit.active ? "Sẵn sàng" : "";
			}
			seatsChanged = false;
		}
		for (int i = 0; i < count; ++i)
		{
			Unit unit = (Unit)SoundIds.players.elementAt(i);
			// two seats face each other across the table, four sit on its four sides
			int x = GameView.centerX + (count == 2 ? (i == 0 ? -55 : 55) : i == 1 ? 65 : i == 3 ? -65 : 0);
			int y = GameView.centerY + (count == 2 || i == 1 || i == 3 ? 0 : i == 0 ? 55 : -45);
			unit.x = x;
			unit.y = y;
			int lineHeight = FontSet.small.getHeight();
			g.setColor(0xE0C080);
			// An empty seat gets one line of backing; a taken one gets three, for name, label and
			// mark.
			g.fillRect(x - 32, y + 1, 64, unit.id == -1 ? lineHeight + 2 : 3 * lineHeight + 2);
			if (unit.id == -1)
			{
				FontSet.small.drawString(g, "Trống", x, y + 2, 2);
				continue;
			}
			if (unit.items != null)
			{
				unit.paintAt(g, x, y, false);
			}
			FontSet.small.drawString(g, unit.shortLabel, x, y + 2, 2);
			FontSet.small.drawString(g, unit.label, x, y + 2 + lineHeight, 2);
			FontSet.small.drawString(g, marks[i], x, y + 2 + 2 * lineHeight, 2);
		}
	}

	public static void clears()
	{
		instance = null;
	}
}
