package game;

import game.main.GameCanvas;

import java.util.Vector;

// The zone list of the current area (reply -13 of stubs/src/stubs/Protocol.java): one line per zone with its
// number of players; choosing one joins it.
public final class FilterManager {
	private static FilterManager instance;
	private int[] counts;

	static {
		Static.regClass(65);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}

	public static FilterManager getInstance() {
		if (instance == null) {
			instance = new FilterManager();
		}
		return instance;
	}

	public final void setCounts(int[] counts) {
		this.counts = counts;
	}

	public final void showZones(SocialScreen owner) {
		Vector items = new Vector();
		// Counts must be set first. Zone i shows as "Khu i+1 (players)", so zone 0 reads "Khu 1".
		for (int i = 0; i < counts.length; i++) {
			items.addElement(new MenuItem(new StringBuffer("Khu ").append(i + 1).append(" (").append(counts[i]).append(")").toString(),
					new ZoneAction(this, i)));
		}
		// Any dialog still open is taken down before the list shows.
		GameCanvas.hideDialog();
		GameCanvas.listMenu.showList(items, 2);
	}
}
