/*
 * Menu action that runs VillageScreen's static friend-status send when chosen.
 */
package unnamed;

public final class ClearAction implements Action
{

	private VillageScreen view;

	ClearAction(VillageScreen view)
	{
		this.view = view;
	}

	public final void run()
	{
		VillageScreen.sendFriendStatus();
	}
}
