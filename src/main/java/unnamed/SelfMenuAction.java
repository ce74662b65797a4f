package unnamed;

import main.GameView;

// "Bản thân": asks for the chest; the answer (VillageScreen.onVector) shows oneself.
public final class SelfMenuAction implements Action
{
	SelfMenuAction(VillageScreen owner)
	{
	}

	public final void run()
	{
		GameView.openHomepage();
		Network.getInstance().requestChest();
	}
}
