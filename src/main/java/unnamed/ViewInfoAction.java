/*
 * Calls the static VillageScreen.requestInfo whenever this action is run.
 */
package unnamed;

public final class ViewInfoAction implements Action
{

	private VillageScreen view;

	ViewInfoAction(VillageScreen view)
	{
		this.view = view;
	}

	public final void run()
	{
		VillageScreen.requestInfo();
	}
}
