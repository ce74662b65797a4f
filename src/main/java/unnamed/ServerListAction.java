package unnamed;

import main.GameMidlet;
import main.GameView;

// The "Cập nhật" soft key of the server list: fetches the list from the suite attribute Avatar-List. Cities are
// separated by '*' (the text before the first is skipped), a city's lines by '\n': its name, then one server per
// line, name:host:port and one character more; the last line is empty.
public final class ServerListAction implements Action
{
	private final LoginScreen owner;

	ServerListAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		GameView.showWait("Xin ch\u1edd...");
		String text = GameMidlet.fetchText(GameMidlet.midlet.getAppProperty("Avatar-List"));
		// A failed fetch leaves the earlier lists as they were, since nothing has been replaced
		// yet.
		if (text == null)
		{
			GameView.showMessage("C\u00f3 l\u1ed5i x\u1ea3y ra xin th\u1eed l\u1ea1i sau.");
			return;
		}
		// "x*City\nS1:host:8000;\n" splits into ["x", "City\nS1:host:8000;\n"]; part 0 is skipped,
		// so there are cities.length - 1 cities.
		String[] cities = FontSet.split(text, "*");
		GameMidlet.serverNames = new String[cities.length - 1][];
		GameMidlet.hosts = new String[cities.length - 1][];
		GameMidlet.ports = new int[cities.length - 1][];
		for (int city = 1; city < cities.length; ++city)
		{
			String[] lines = FontSet.split(cities[city], "\n");
			// Names hold the city at 0 and then the servers; hosts and ports leave out the city
			// and the empty last line. Lines ["City", "S1:host:8000;", ""] give 2 names and 1
			// host, so server k is names[k + 1] and hosts[k].
			GameMidlet.serverNames[city - 1] = new String[lines.length - 1];
			GameMidlet.hosts[city - 1] = new String[lines.length - 2];
			GameMidlet.ports[city - 1] = new int[lines.length - 2];
			GameMidlet.serverNames[city - 1][0] = lines[0];
			for (int line = 1; line < lines.length - 1; ++line)
			{
				String[] parts = FontSet.split(lines[line], ":");
				GameMidlet.serverNames[city - 1][line] = parts[0];
				GameMidlet.hosts[city - 1][line - 1] = parts[1];
				// The extra character after the port is dropped: "8000;" gives 8000.
				GameMidlet.ports[city - 1][line - 1] = Integer.parseInt(parts[2].substring(0, parts[2].length() - 1));
			}
		}
		// The item database is read from the jar here, before the list is laid out.
		SpriteSheet.initialize();
		GameView.closeDialog();
		owner.layoutServerList();
	}
}
