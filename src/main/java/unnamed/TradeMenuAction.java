package unnamed;

// "Giao dịch" of one's own menu: trade with the seller selected.
public final class TradeMenuAction implements Action
{
	private final VillageScreen owner;

	TradeMenuAction(VillageScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		if (VillageScreen.selectedPlayer != null && VillageScreen.selectedPlayer.id > 2000000000)
		{
			VillageScreen.confirmTradeWith(owner, VillageScreen.selectedPlayer.id);
		}
	}
}
