package unnamed;

// "Bạn bè": the friends list (asked for the first time).
public final class FriendsMenuAction implements Action
{
	FriendsMenuAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		FriendScreen.getInstance().openFromAction(null);
	}
}
