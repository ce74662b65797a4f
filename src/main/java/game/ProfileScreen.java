package game;

// The ranking board of the map (tile 66: top list, one's own info) and the seat by it (tile 54): whether its
// panel is up (dirty) and the mode it goes back to.
public final class ProfileScreen {
	private static ProfileScreen instance;
	public boolean dirty;
	public int mode;
	public int prevMode;

	static {
		Static.regClass(76);
		cinitclone();
	}

	public static void cinitclone() {
		instance = null;
	}

	public static void clears() {
		instance = null;
	}

	public static ProfileScreen getInstance() {
		if (instance == null) {
			instance = new ProfileScreen();
		}
		return instance;
	}
}
