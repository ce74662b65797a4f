/*
 * Completes the move begun by PlaceNewPieceAction, reaching the editor through that action's owner
 * field; the server gets the anchor, the old cell from the pending Point and the new cursor cell.
 */
package unnamed;

// Sends the moved piece to the server and puts it back on the map at the cursor.
public final class AddPieceAction implements Action
{

	private PlaceNewPieceAction owner;

	AddPieceAction(PlaceNewPieceAction owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		HouseCommandSender.getInstance().sendMoveItem(HouseEditor.getPendingPoint(this.owner.owner).anchor, HouseEditor.getPendingPoint(this.owner.owner).x,
				HouseEditor.getPendingPoint(this.owner.owner).y, HouseEditor.getCursorCol(this.owner.owner),
				HouseEditor.getCursorRow(this.owner.owner));
		// Cells are 24 pixels apart: cursor column 3, row 2 gives a sprite at pixel (72, 48).
		PieceSprite piece = new PieceSprite(0, HouseEditor.getCursorCol(this.owner.owner) * 24,
				HouseEditor.getCursorRow(this.owner.owner) * 24, 0,
				(short) HouseEditor.getPendingPoint(this.owner.owner).anchor);
		HouseEditor.getOwnedItems(this.owner.owner).addElement(piece);
		GameMap.overlays.addElement(piece);
		HouseEditor.setPlacingMode(this.owner.owner, false);
		HouseEditor.setEditMode(this.owner.owner, false);
		this.owner.owner.openOwnedMenu();
	}
}
