package unnamed;

// "Tặng quà": the items one can give the selected player.
public final class GiftAction implements Action
{
	private final VillageScreen owner;

	GiftAction(VillageScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		owner.openGiftMenu();
	}
}
