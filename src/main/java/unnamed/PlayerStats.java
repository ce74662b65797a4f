package unnamed;

// A player's indexes (GameMidlet.stats, VillageScreen.showStats/showDetail), each 0 to 100, and its level.
public final class PlayerStats
{
	public byte experience;
	public byte health;
	public byte anger;
	public byte charm;
	public byte intelligence;
	public byte fullness;
	public int level;
}
