package unnamed;

import main.GameMidlet;

// "Game khác": the studio's page of games.
public final class OtherGamesAction implements Action
{
	OtherGamesAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		GameMidlet.openUrl("http://wap.gamestudio.example");
	}
}
