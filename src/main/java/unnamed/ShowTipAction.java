/*
 * Menu action that asks the server to kick the visitor with the player's id.
 */
package unnamed;

public final class ShowTipAction implements Action
{

	private final Player piece;

	ShowTipAction(HouseEditor editor, Player piece)
	{
		this.piece = piece;
	}

	public final void run()
	{
		HouseCommandSender.getInstance().kickVisitor(this.piece.id);
	}
}
