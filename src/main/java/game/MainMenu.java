package game;

import game.main.GameCanvas;
import java.util.Vector;

public final class MainMenu
		implements Callback {
	MainMenu(TableSelectScreen owner) {
		screen = owner;
	}

	public final void run() {
		Vector vector;
		(vector = new Vector()).addElement(new MenuItem("Tự tìm bàn chơi", new FindTableAction(MainMenu.this)));
		vector.addElement(new MenuItem("Cập nhật", new RoomListAction(MainMenu.this)));
		vector.addElement(new MenuItem("Đến bàn số..", new CancelAction3(MainMenu.this)));
		vector.addElement(SocialScreen.getInstance().eventButton);
		vector.addElement(new MenuItem("Chức năng khác", new OptionsAction(MainMenu.this)));
		GameCanvas.listMenu.showList(vector, 0);
	}

	final TableSelectScreen screen;
}
