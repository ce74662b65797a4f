package unnamed;

// "Tiếp" while a player is selected on the map: selects the next player near oneself.
public final class ContinueAction implements Action
{
	ContinueAction(GameMap map)
	{
	}

	public final void run()
	{
		GameMap.selectNextTarget();
	}
}
