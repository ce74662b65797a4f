package unnamed;

import main.GameView;

public final class OpenPanelAction implements Action
{
	OpenPanelAction(PanelScreen ui)
	{
		
	}
	
	public final void run()
	{
		GameView.closeDialog();
		SoundPlayer.getInstance().playSound(SoundIds.panelSound, SoundIds.panelVolume, true);
	}
}
