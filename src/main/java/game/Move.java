package game;

// A point on the screen or the map, with an anchor (or other small value) and an age for the touch trail.
public final class Move
{
	public int x;
	public int y;
	public int anchor;
	public int age;

	public Move()
	{
	}

	public Move(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public Move(int x, int y, int anchor)
	{
		this.x = x;
		this.y = y;
		this.anchor = anchor;
	}
}
