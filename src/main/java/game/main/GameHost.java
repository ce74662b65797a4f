package game.main;

import game.Static;

// Holds the platform canvas that the game draws on.
public final class GameHost
{
	public static ScaledCanvas canvas;

	static
	{
		Static.regClass(3);
		cinitclone();
	}

	public static void cinitclone()
	{
		canvas = null;
	}

	public static void clears()
	{
		canvas = null;
	}
}
