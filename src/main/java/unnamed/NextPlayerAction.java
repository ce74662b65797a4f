/*
 * Same cycling as item stepping, but over the editor's owned items: the cursor wraps to 0 past the
 * end, and the view moves to that piece. The list must be non-empty.
 */
package unnamed;

public final class NextPlayerAction implements Action
{
	private HouseEditor host;

	NextPlayerAction(HouseEditor host)
	{
		this.host =   host;
	}

	public final void run()
	{
		HouseEditor.setCursorItem(host, HouseEditor.getCursorItem(host) + 1);

		if (HouseEditor.getCursorItem(host) >= HouseEditor.getOwnedItems(host).size())
		{
			HouseEditor.setCursorItem(host, 0);
		}

		PieceSprite piece = (PieceSprite) HouseEditor.getOwnedItems(host).elementAt(HouseEditor.getCursorItem(host));
		HouseEditor.moveToItemOf(host, piece);
	}
}
