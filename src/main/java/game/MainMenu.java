/*
 * Callback that builds a five-entry menu: automatic table search, refresh, go to a table number,
 * the social event button and other functions. It shows the menu through GameCanvas.listMenu,
 * passing 0.
 */
package game;

import game.main.GameCanvas;
import java.util.Vector;

public final class MainMenu
		implements Callback {
	MainMenu(TableSelectScreen owner) {
		screen = owner;
	}

	public final void run() {
		Vector vector = new Vector();
		vector.addElement(new MenuItem("Tự tìm bàn chơi", new FindTableAction(this)));
		vector.addElement(new MenuItem("Cập nhật", new RoomListAction(this)));
		vector.addElement(new MenuItem("Đến bàn số..", new CancelAction3(this)));
		// The SocialScreen singleton supplies this entry as an existing object, not a new one.
		vector.addElement(SocialScreen.getInstance().eventButton);
		vector.addElement(new MenuItem("Chức năng khác", new OptionsAction(this)));
		GameCanvas.listMenu.showList(vector, 0);
	}

	final TableSelectScreen screen;
}
