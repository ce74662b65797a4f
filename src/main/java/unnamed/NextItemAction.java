/*
 * Advances the editor's cursor through its placed items, wrapping past the end, and moves the view
 * to that piece. With 3 items and the cursor at 2, the cursor becomes 0. The list must be
 * non-empty.
 */
package unnamed;

public final class NextItemAction implements Action
{
	private HouseEditor editor;

	NextItemAction(HouseEditor host)
	{
		editor = host;
	}

	public final void run()
	{
		HouseEditor.setCursorItem(editor, HouseEditor.getCursorItem(editor) + 1);

		if (HouseEditor.getCursorItem(editor) >= HouseEditor.getPlacedItems(editor).size())
		{
			HouseEditor.setCursorItem(editor, 0);
		}

		PieceSprite piece = (PieceSprite) HouseEditor.getPlacedItems(editor).elementAt(HouseEditor.getCursorItem(editor));
		HouseEditor.moveToItemOf(editor, piece);
	}
}
