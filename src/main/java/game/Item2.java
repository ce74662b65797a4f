package game;

// An item somebody owns (worn or in the chest): the template id, its wear and its note.
public final class Item2 {
	public short id;
	public int durability;
	public String note;

	public Item2() {
	}

	public Item2(short id) {
		this.id = id;
	}
}
