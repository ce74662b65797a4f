package unnamed;

import main.GameMidlet;

// "Tặng game cho..": a text message with the game's address, to a number the phone asks for.
public final class ShareGameAction implements Action
{
	ShareGameAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		GameMidlet.openUrl("sms:?body=http://wap.gamestudio.example");
	}
}
