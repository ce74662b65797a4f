package unnamed;

// The board of the ranking hall (map tiles 54 and 66): what it shows (state: 1 the top players, 2 oneself), whether
// it is up, and what it showed when one walked away from it.
public final class PlayerPanel
{
	private static PlayerPanel instance;
	public boolean visible;
	public int state;
	public int lastState;

	static
	{
		Static.regClass(22);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static PlayerPanel getInstance()
	{
		if (instance == null)
		{
			instance = new PlayerPanel();
		}
		return instance;
	}

	public static void clears()
	{
		instance = null;
	}
}
