package unnamed;

public final class ClearMessageAction implements Action
{
	private MessagePanel owner1;

	ClearMessageAction(MessagePanel owner)
	{
		owner1 =   owner;
	}

	public final void run()
	{
		owner1.messageLabel.setText("");
		MessagePanel.active = false;
	}
}
