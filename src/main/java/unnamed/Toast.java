package unnamed;

// A line of text scrolling across the top of the screen until its x position passes endX.
public final class Toast
{
	public String text;
	public int x;
	public int endX;

	/**
	 * x is not set here, so it starts at 0.
	 */
	public Toast(String text, int endX)
	{
		this.text = text;
		this.endX = endX;
	}
}
