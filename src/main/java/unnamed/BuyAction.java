package unnamed;

// The first "Mua" under the gifts: gift 1 to the selected player, paid in xu.
public final class BuyAction implements Action
{
	BuyAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		VillageScreen.sendPayment(1);
	}
}
