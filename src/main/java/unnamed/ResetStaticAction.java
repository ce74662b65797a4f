/*
 * Menu action that triggers HouseEditor's static house refresh when chosen.
 */
package unnamed;

public final class ResetStaticAction implements Action
{

	private HouseEditor board;

	ResetStaticAction(HouseEditor board)
	{
		this.board = board;
	}

	public final void run()
	{
		HouseEditor.refreshHouse();
	}
}
