package game;

import java.util.Vector;

// The registry of classes with static state: holds the indexes given to regClass, in order.
public final class Static
{
	private static Vector staticvector = new Vector();

	public static void regClass(int classIndex)
	{
		staticvector.addElement(new Integer(classIndex));
	}
}
