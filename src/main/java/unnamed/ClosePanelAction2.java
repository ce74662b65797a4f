/*
 * Plays a table response sound with the flag false, then closes the current dialog.
 */
package unnamed;

import main.GameView;

public final class ClosePanelAction2 implements Action
{
	ClosePanelAction2(LevelTable gameScreen)
	{
		
	}
	
	public final void run()
	{
		SoundPlayer.getInstance().respond(SoundIds.roomId, SoundIds.tableId, false);
		GameView.closeDialog();
	}
}
