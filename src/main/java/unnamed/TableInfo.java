package unnamed;

// A table of a room, as message 7 lists it.
public final class TableInfo
{
	/**
	 * Fields are public and are filled directly from message 7.
	 */
	public byte number;
	public byte seats;
	public byte free;
	public boolean ready;
	public boolean locked;
	public int price;
	public String priceText;
}
