package unnamed;

// A line of text scrolling across the top of the screen until its x position passes endY.
public final class Toast
{
	public String text;
	public int y;
	public int endY;

	public Toast(String text, int endY)
	{
		this.text = text;
		this.endY = endY;
	}
}
