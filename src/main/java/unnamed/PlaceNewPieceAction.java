/*
 * Switches the editor into placing and edit mode, stores the piece's cell and tile id as the
 * pending Point, and leaves only an OK key bound to AddPieceAction.
 */
package unnamed;

// Lifts the selected piece off the map and waits for its new position to be confirmed.
public final class PlaceNewPieceAction implements Action
{

	final HouseEditor owner;

	PlaceNewPieceAction(HouseEditor owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		HouseEditor.setPlacingMode(this.owner, true);
		HouseEditor.setEditMode(this.owner, true);
		// Must run before the cursor item is set to -1 below, which would lose this index.
		PieceSprite piece = (PieceSprite) HouseEditor.getOwnedItems(this.owner).elementAt(HouseEditor.getCursorItem(owner));
		GameMap.overlays.removeElement(piece);
		HouseEditor.setPendingPoint(owner, new Point(HouseEditor.getCursorCol(owner), HouseEditor.getCursorRow(owner), piece.tileId));
		HouseEditor.getOwnedItems(owner).removeElement(piece);
		// Selects the first tile with the piece's id; if none matches, the selection stays as it
		// was.
		for (int i = 0; i < SpriteSheet.tiles.size(); ++i)
		{
			TileInfo tile = (TileInfo) SpriteSheet.tiles.elementAt(i);
			if (tile.id == piece.tileId)
			{
				HouseEditor.setSelectedIndex(owner, i);
				break;
			}
		}
		HouseEditor.setCursorItem(owner, -1);
		this.owner.centerButton = new MenuItem("OK", new AddPieceAction(this));
		this.owner.rightButton = null;
		this.owner.leftButton = null;
	}
}
