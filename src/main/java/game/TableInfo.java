package game;

// A table of the table list (message 7): its number, players and seats, whether a game is on or it has a
// password, and its bet.
public final class TableInfo {
	public byte number;
	public byte playerCount;
	public byte seatCount;
	public boolean playing;
	public boolean locked;
	public int bet;
	public String betText;
}
