/*
 * Delegates to the owning screen's onSelect each time it runs.
 */
package unnamed;

public final class RefreshHomeAction implements Action
{
	private TableSelectScreen screen;

	RefreshHomeAction(TableSelectScreen owner)
	{
		screen =   owner;
	}

	public final void run()
	{
		screen.onSelect();
	}
}
