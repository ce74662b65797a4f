/*
 * Closes a chat popup by calling its back method when run.
 */
package unnamed;

public final class ChatPopupCloseAction implements Action
{
	private final ChatPopup popup;

	ChatPopupCloseAction(ChatPopup popup)
	{
		this.popup = popup;
	}

	public final void run()
	{
		popup.back();
	}
}
