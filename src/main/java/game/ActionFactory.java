package game;

import game.main.GameCanvas;

import java.util.Vector;

// A menu the server sends (-50 of stubs/src/stubs/Protocol.java; ClientSession builds its ServerActions, each
// answers with MenuScreen.sendAction). busy: the menu is up (CityScene leaves it open).
public final class ActionFactory {
	public static boolean busy;
	private static ActionFactory instance;

	static {
		Static.regClass(59);
		cinitclone();
	}

	public static void cinitclone() {
		instance = new ActionFactory();
	}

	public static void clears() {
		instance = null;
		busy = false;
	}

	public static ActionFactory getInstance() {
		return instance;
	}

	public final void show(String title, Vector items) {
		busy = true;
		GameCanvas.showDialog(title, items);
	}
}
