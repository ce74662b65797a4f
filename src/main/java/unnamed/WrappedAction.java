/*
 * Forwards run to the wrapped action; the list argument is not stored.
 */
package unnamed;

public final class WrappedAction implements Action
{
	private final Action next;

	WrappedAction(ScrollList list, Action action)
	{
		next =  action;
	}

	public final void run()
	{
		next.run();
	}
}
