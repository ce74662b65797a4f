package unnamed;

// The news stall (map tile 55): asks for the game's news, which comes back as a text (-6, kind 6).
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
		// Kind 6 with an empty text; no screen opens here, and the reply shows the news.
		Network.getInstance().sendRequest(6, "");
	}

	public static void clears()
	{
		instance = null;
	}
}
