package unnamed;

import main.GameView;

public final class OpenPanelAction implements Action
{
	OpenPanelAction(PanelScreen ui)
	{
		
	}
	
	public final void onAction()
	{
		GameView.closePopup();
		SoundPlayer.getInstance().playSound(SoundIds.panelSound, SoundIds.panelVolume, true);
	}
}
