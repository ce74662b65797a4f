package main;

import unnamed.Static;

// Holds the canvas the game draws on; GameMidlet sets it at start.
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
	}

	public static void clears()
	{
		canvas = null;
	}
}
