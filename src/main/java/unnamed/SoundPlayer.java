package unnamed;

// No sound files ship with the game: this player plays nothing audible. It keeps what callers set
// (the volume, the sound asked for and whether it is on) so that the settings and panels work as written.
public final class SoundPlayer
{
	public static SoundPlayer instance;

	private int volume;
	private int sound = -1;
	private int soundVolume;
	private boolean on;

	static
	{
		Static.regClass(4);
		cinitclone();
	}

	public static void cinitclone()
	{
		instance = new SoundPlayer();
	}

	public static SoundPlayer getInstance()
	{
		if (instance == null)
		{
			instance = new SoundPlayer();
		}
		return instance;
	}

	public final void setVolume(int level)
	{
		volume = level;
	}

	public final void playSound(int id, int level, boolean start)
	{
		sound = id;
		soundVolume = level;
		on = start;
	}

	public static void clears()
	{
		instance = null;
	}
}
