/*
 * Each run builds a fresh five-entry menu: auto-find table, refresh list, go to table number, the
 * village screen's shared event button, and other functions. It shows that menu at index 0. The
 * child actions receive this object and reach the screen through its screen field.
 */
package unnamed;

import java.util.Vector;

import main.GameView;

public final class MainMenuAction implements Action
{
	final TableSelectScreen screen;

	MainMenuAction(TableSelectScreen owner)
	{
		screen =  owner;
	}

	public final void run()
	{
		Vector itemList = new Vector();
		itemList.addElement(new MenuItem("Tự tìm bàn chơi", new FindMatchAction(this)));
		itemList.addElement(new MenuItem("Cập nhật", new RefreshRoomsAction(this)));
		itemList.addElement(new MenuItem("Đến bàn số..", new RoomJoinAction(this)));
		itemList.addElement(VillageScreen.getInstance().eventButton);
		itemList.addElement(new MenuItem("Chức năng khác", new OtherFunctionsAction(this)));
		GameView.menu.showMenu(itemList, 0);
	}
}
