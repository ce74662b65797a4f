package unnamed;

public final class ClearSelectionAction implements Action
{

	private HouseEditor board;

	ClearSelectionAction(HouseEditor board)
	{
		this.board = board;
	}

	public final void run()
	{
		this.board.centerButton = null;
		this.board.leftButton = this.board.menuButton;
		this.board.rightButton = null;
		HouseEditor.setCursorItem(board, -1);
		HouseEditor.returnToSpawn(board);
	}
}
