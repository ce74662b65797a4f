package unnamed;

public final class NextItemAction implements Action
{
	private HouseEditor host1;

	NextItemAction(HouseEditor host)
	{
		host1 = host;
	}

	public final void run()
	{
		HouseEditor host = host1;
		HouseEditor.setCursorItem(host, HouseEditor.getCursorItem(host) + 1);

		if (HouseEditor.getCursorItem(host1) >= HouseEditor.getPlacedItems(host1).size())
		{
			HouseEditor.setCursorItem(host1, 0);
		}

		PieceSprite piece = (PieceSprite) HouseEditor.getPlacedItems(host1).elementAt(HouseEditor.getCursorItem(host1));
		HouseEditor.moveToItemOf(host1, piece);
	}
}
