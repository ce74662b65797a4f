package unnamed;

// "Kết bạn" on the selected player.
public final class AddFriendAction implements Action
{
	AddFriendAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		VillageScreen.sendFriendRequest(VillageScreen.selectedPlayer);
	}
}
