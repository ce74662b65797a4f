/*
 * Plain mutable holder of a position, plus anchor and size left zero unless set.
 */
package unnamed;

public final class Point
{
	public int x;
	public int y;
	public int anchor;
	public int size;

	public Point()
	{
	}

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public Point(int x, int y, int anchor)
	{
		this.x = x;
		this.y = y;
		this.anchor = anchor;
	}
}
