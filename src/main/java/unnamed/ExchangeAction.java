package unnamed;

// The second "Mua" under the gifts: gift 2 to the selected player, paid in xu.
public final class ExchangeAction implements Action
{
	ExchangeAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		VillageScreen.sendPayment(2);
	}
}
