/*
 * Runs the house editor's confirmEdit when chosen.
 */
package unnamed;

public final class UpdateAction implements Action
{
	private HouseEditor host;

	UpdateAction(HouseEditor host)
	{
		this.host =   host;
	}

	public final void run()
	{
		host.confirmEdit();
	}
}
