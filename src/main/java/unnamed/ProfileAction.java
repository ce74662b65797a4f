package unnamed;

import main.GameView;

// "Thông tin bản thân" of the ranking hall: asks for the chest; the answer (VillageScreen.onVector) shows oneself.
public final class ProfileAction implements Action
{
	private final PlayerPanel panel;

	ProfileAction(PlayerPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		panel.state = 2;
		panel.visible = true;
		GameView.openHomepage();
		Network.getInstance().requestChest();
	}
}
