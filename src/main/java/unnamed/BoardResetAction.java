/*
 * Menu action that calls ChatPopup.clearTab on the popup given at construction.
 */
package unnamed;

public final class BoardResetAction implements Action
{

	private ChatPopup popup;

	BoardResetAction(ChatPopup popup)
	{
		this.popup = popup;
	}

	public final void run()
	{
		ChatPopup.clearTab(this.popup);
	}
}
