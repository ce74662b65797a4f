package unnamed;

// An item a unit owns (Unit.items, GameMidlet.chestItems): the id of its Icon, how worn it is and its text.
public final class Item
{
	public short id;
	public int durability;
	public String description;

	public Item()
	{
	}

	public Item(short id)
	{
		this.id = id;
	}
}
