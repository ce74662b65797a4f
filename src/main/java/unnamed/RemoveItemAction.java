package unnamed;

public final class RemoveItemAction implements Action
{
	private HouseEditor host1;

	RemoveItemAction(HouseEditor host)
	{
		host1 = host;
	}

	public final void run()
	{
		PieceSprite piece = (PieceSprite) HouseEditor.getPlacedItems(host1).elementAt(HouseEditor.getCursorItem(host1));
		GameMap.overlays.removeElement(piece);
		HouseEditor.getPlacedItems(host1).removeElement(piece);
		HouseEditor.setCursorItem(host1, 0);

		if (HouseEditor.getPlacedItems(host1).size() == 0)
		{
			HouseEditor item =   host1;
			item.leftButton.action.run();
			return;
		}

		PieceSprite pi2 = (PieceSprite) HouseEditor.getPlacedItems(host1).elementAt(0);
		HouseEditor.moveToItemOf(host1, pi2);
		return;
	}
}
