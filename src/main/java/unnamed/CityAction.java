package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;

// The commands of the city screen: 0 goes to the chosen area, 1 opens the menu, 2 the settings, 3 asks to leave,
// 4 leaves: the connection closed, back to the login screen.
public final class CityAction implements Action
{
	private final SubScreen city;
	private final int kind;

	CityAction(SubScreen city, int kind)
	{
		this.city = city;
		this.kind = kind;
	}

	public final void run()
	{
		switch (kind)
		{
			case 0:
				// the home area is in the house service, the farm in the farm service, the other areas in the map service
				if (city.selectedIndex == 0)
				{
					Network.getInstance().enterState(11);
					GameView.openHomepage();
					return;
				}
				// Index 5 is the farm. Every index other than 0 and 5 enters state 9.
				Network.getInstance().enterState(city.selectedIndex == 5 ? 10 : 9);
				GameView.showWait("Đang vào " + Strings.areaNames[city.selectedIndex] + "...");
				return;
			case 1:
				Vector items = new Vector();
				items.addElement(new MenuItem("Cài đặt", new CityAction(city, 2)));
				items.addElement(new MenuItem("Thoát", new CityAction(city, 3)));
				GameView.menu.showMenu(items, 0);
				return;
			case 2:
				SettingsScreen.getInstance().updateScreen();
				return;
			case 3:
				GameView.showConfirm("Bạn có muốn thoát không ?", new CityAction(city, 4));
				return;
			// Kind 4 and any other kind land here: the dialog closes, the socket closes, and state
			// 0 is set before the login screen shows.
			default:
				GameView.closeDialog();
				Connection2.getInstance().disconnect();
				GameMidlet.state = 0;
				LoginScreen.getInstance().updateScreen();
		}
	}
}
