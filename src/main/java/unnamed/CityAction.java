package unnamed;

import java.util.Vector;

import main.GameView;

// The commands of the city screen: 0 goes to the chosen area, 1 opens the menu (its "Thoát" is ExitAction), 2 the
// settings.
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
				Network.getInstance().enterState(city.selectedIndex == 5 ? 10 : 9);
				GameView.showWait("Đang vào " + Strings.areaNames[city.selectedIndex] + "...");
				return;
			case 1:
				Vector items = new Vector();
				items.addElement(new MenuItem("Cài đặt", new CityAction(city, 2)));
				items.addElement(new MenuItem("Thoát", new ExitAction(city)));
				GameView.transition.showMenu(items, 0);
				return;
			default:
				SettingsScreen.getInstance().updateScreen();
		}
	}
}
