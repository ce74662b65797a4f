/*
 * Opens the repair menu of the house editor given at construction.
 */
package unnamed;

public final class ReloadHomeAction implements Action
{
	private HouseEditor host;

	ReloadHomeAction(HouseEditor host)
	{
		this.host =   host;
	}

	public final void run()
	{
		host.openRepairMenu();
	}
}
