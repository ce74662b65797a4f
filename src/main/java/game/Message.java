package game;

// A line of text that moves along the screen until its position passes limitY.
public final class Message
{
	public final String text;
	public int y;
	public final int limitY;

	public Message(String text, int limitY)
	{
		this.text = text;
		this.limitY = limitY;
	}
}
