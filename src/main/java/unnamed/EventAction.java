package unnamed;

// "Sự kiện" of one's own menu: the message window (private messages, friend requests) over the map.
public final class EventAction implements Action
{
	/**
	 * The owner screen is not kept; the message window is reached statically.
	 */
	EventAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		VillageScreen.showMessageWindow();
	}
}
