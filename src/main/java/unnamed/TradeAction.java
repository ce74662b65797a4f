package unnamed;

// "Giao dịch" on a selected seller (an id above 2000000000).
public final class TradeAction implements Action
{
	private final VillageScreen owner;

	TradeAction(VillageScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		if (VillageScreen.selectedPlayer != null)
		{
			VillageScreen.confirmTradeWith(owner, VillageScreen.selectedPlayer.id);
		}
	}
}
