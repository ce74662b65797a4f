/*
 * Removes the piece under the cursor from both the map overlays and the editor's placed items,
 * then resets the cursor to 0. If no items remain, it runs the left button's action; otherwise it
 * moves the view to the first item. The cursor must index an existing item.
 */
package unnamed;

public final class RemoveItemAction implements Action
{
	private HouseEditor editor;

	RemoveItemAction(HouseEditor host)
	{
		editor = host;
	}

	public final void run()
	{
		PieceSprite piece = (PieceSprite) HouseEditor.getPlacedItems(editor).elementAt(HouseEditor.getCursorItem(editor));
		GameMap.overlays.removeElement(piece);
		HouseEditor.getPlacedItems(editor).removeElement(piece);
		HouseEditor.setCursorItem(editor, 0);

		if (HouseEditor.getPlacedItems(editor).size() == 0)
		{
			editor.leftButton.action.run();
			return;
		}

		PieceSprite first = (PieceSprite) HouseEditor.getPlacedItems(editor).elementAt(0);
		HouseEditor.moveToItemOf(editor, first);
		return;
	}
}
