package unnamed;

// The events stall (map tile 55, "Sự kiện" of one's own menu): asks the server for its events (message -51 kind 1);
// the answer is a server menu (RequestScreen) or a notice.
public final class StallScreen
{
	private static StallScreen instance;

	static
	{
		Static.regClass(23);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static StallScreen getInstance()
	{
		if (instance == null)
		{
			instance = new StallScreen();
		}
		return instance;
	}

	public final void open()
	{
		Network.getInstance().openFeature(1);
	}

	public static void clears()
	{
		instance = null;
	}
}
