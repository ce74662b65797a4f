package game;

/**
 * Data holder with no behaviour. label starts as an empty string, not null.
 */
public final class PlayerInfo {
   	public String nickname;
 	public short rank;
 	public byte type;
 	public int coins;
 	public int wins;
 	public int losses;
 	public int experience;
 	public int taels;
 	// a lucky-wheel reward: the item won, where it shows, the text beside it
 	public short itemId;
 	public int x;
 	public int y;
 	public String label = "";
}
