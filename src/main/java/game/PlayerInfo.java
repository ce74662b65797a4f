package game;

public final class PlayerInfo {
   	public String nickname;
 	public short rank;
 	public byte level;
 	public int coins;
 	public int wins;
 	public int losses;
 	public int score;
 	public int rating;
}
