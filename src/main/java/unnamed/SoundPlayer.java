package unnamed;

// No sound files ship with the game: this player plays nothing audible; it keeps the volume the settings set.
// It also sends the answer to a draw offer of the board game (message 25, respond).
public final class SoundPlayer extends CommandSender
{
	public static SoundPlayer instance;

	/**
	 * The level is only kept; nothing here plays at it.
	 */
	private int volume;

	static
	{
		Static.regClass(4);
		cinitclone();
	}

	public static void cinitclone()
	{
		// Made at class load, and again by getInstance after clears().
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

	// The answer (accept or not) to the opponent's draw offer at the table (room, table).
	public final void respond(int room, int table, boolean accept)
	{
		// Message 25: room, then table, then 1 to accept or 0 to refuse.
		this.begin((byte)25);
		this.putByte(room);
		this.putByte(table);
		this.putByte(accept ? 1 : 0);
		this.send();
	}

	public static void clears()
	{
		instance = null;
	}
}
