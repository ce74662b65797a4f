/*
 * Menu action that opens the private chat on its VillageScreen.
 */
package unnamed;

public final class HideAction implements Action
{

	private VillageScreen view;

	HideAction(VillageScreen view)
	{
		this.view = view;
	}

	public final void run()
	{
		this.view.openPrivateChat();
	}
}
