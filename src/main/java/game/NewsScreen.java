package game;

// The news stall of the map (tile 55): asks for the game's news, which comes back as a text (-6, kind 6).
public final class NewsScreen {
	private static NewsScreen instance;

	static {
		Static.regClass(78);
		cinitclone();
	}

	public static void cinitclone() {
		instance = null;
	}

	public static void clears() {
		instance = null;
	}

	public static NewsScreen getInstance() {
		if (instance == null) {
			instance = new NewsScreen();
		}
		return instance;
	}

	public final void show() {
		MenuScreen.getInstance().sendRequest(6, "");
	}
}
