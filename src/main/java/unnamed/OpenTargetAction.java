/*
 * Closes the dialog, opens the village buy dialog for the target's id, then runs the chat popup's
 * right-button action.
 */
package unnamed;

import main.GameView;

public final class OpenTargetAction implements Action
{

	private final Icon target;

	OpenTargetAction(VillageScreen view, Icon target)
	{
		this.target = target;
	}

	public final void run()
	{
		GameView.closeDialog();
		VillageScreen.getInstance().showBuyDialog(this.target.id);
		ChatPopup.getInstance().rightButton.action.run();
	}
}
