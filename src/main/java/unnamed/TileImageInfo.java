package unnamed;

// One floor or wall tile of the house (message -43): its name, width = its price in xu, height = in luong.
public final class TileImageInfo
{
	public String imageName;
	public int width;
	public int height;
}
