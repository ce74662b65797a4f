/*
 * Closes the current dialog, then plays a table response sound with the flag true.
 */
package unnamed;

import main.GameView;

public final class OpenPanelAction implements Action
{
	OpenPanelAction(LevelTable ui)
	{
		
	}
	
	public final void run()
	{
		GameView.closeDialog();
		SoundPlayer.getInstance().respond(SoundIds.roomId, SoundIds.tableId, true);
	}
}
