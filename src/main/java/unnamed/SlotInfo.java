package unnamed;

// A room of the chosen game, as message 6 lists it: its number, its free tables and its level.
public final class SlotInfo
{
	public byte number;
	/**
	 * The room's free tables, as message 6 gives them.
	 */
	public byte count;
	public byte level;
}
