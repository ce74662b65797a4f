package game;

// The game's sound player. No sound files come with the game, so it plays nothing audible; it keeps the volume
// (0 to 10) that the settings set.
public final class SoundPlayer
{
	public static SoundPlayer instance;

	private int volume;

	static
	{
		Static.regClass(4);
		cinitclone();
	}

	public static void cinitclone()
	{
		instance = new SoundPlayer();
	}

	public static void clears()
	{
		instance = null;
	}

	public final void setVolume(int volume)
	{
		this.volume = volume;
	}
}
