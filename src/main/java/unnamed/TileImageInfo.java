package unnamed;

// One floor or wall tile of the house (message -43): its name, xuPrice = its price in xu, luongPrice = in luong.
public final class TileImageInfo
{
	public String imageName;
	public int xuPrice;
	public int luongPrice;
}
