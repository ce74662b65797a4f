package game;

// An animal the farm shop sells (message 56): its kind (50 chicken, 51 cow, 52 pig, 53 dog), its name and the name
// of its produce, its prices in xu and lượng, the minutes it takes to grow, and the price its produce sells for.
public final class AnimalTemplate {
	public byte type;
	public String name;
	public String productName;
	public int[] prices = new int[2];
	public short growTime;
	public short icon;
}
