package lib;

import java.util.Vector;

// Base of the registry of classes with static state: holds the indexes given to regClass, in order.
public abstract class Stack
{
	protected final Vector classes;

	protected Stack(Vector classes)
	{
		this.classes = classes;
	}
}
