package game;

// A player's stats, each 0..100, and level.
public final class PlayerStats {
	public byte strength;
	public byte agility;
	public byte aggression;
	public byte charm;
	public byte wisdom;
	public byte hunger;
	public int level;
}
