package unnamed;

import java.util.Vector;

import main.GameView;

// The zones of the current area (reply -13): one line per zone with its number of players; choosing one joins it.
public final class ListScreen
{
	private static ListScreen instance;
	/**
	 * counts[i] is the number of players in zone i, and zone i is labelled "Khu i+1".
	 */
	private int[] counts;

	static
	{
		Static.regClass(9);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static ListScreen getInstance()
	{
		if (instance == null)
		{
			instance = new ListScreen();
		}
		return instance;
	}

	public final void setData(int[] counts)
	{
		this.counts = counts;
	}

	public final void show(VillageScreen owner)
	{
		Vector items = new Vector();
		// setData must come first: a null array throws here, and an empty one opens an empty menu.
		for (int i = 0; i < counts.length; i++)
		{
			// SelectLevelAction gets the zero-based zone index.
			items.addElement(new MenuItem("Khu " + (i + 1) + " (" + counts[i] + ")", new SelectLevelAction(owner, i)));
		}
		GameView.closeDialog();
		GameView.menu.showMenu(items, 2);
	}

	public static void clears()
	{
		instance = null;
	}
}
