/*
 * Menu action that reopens the editor's owned-items menu.
 */
package unnamed;

public final class RefreshAction implements Action
{

	private HouseEditor board;

	RefreshAction(HouseEditor board)
	{
		this.board = board;
	}

	public final void run()
	{
		this.board.openOwnedMenu();
	}
}
