package unnamed;

import main.GameView;

// Yes to an invitation home: the answer takes one to the player's house.
public final class AcceptInviteAction implements Action
{
	private final int playerId;

	AcceptInviteAction(VillageScreen owner, int playerId)
	{
		this.playerId = playerId;
	}

	public final void run()
	{
		// The homepage opens first. Then answer 1, the yes, is sent for playerId.
		GameView.openHomepage();
		Inventory.getInstance().sendHomeInvite(1, playerId);
	}
}
