package unnamed;

import main.GameView;

// "Chat" of the message window (send false): asks for a line; the box's OK (send true) sends it to the player of
// the current tab.
public final class WriteMessageAction implements Action
{
	private final ChatWindow window;
	private final boolean send;

	WriteMessageAction(ChatWindow window, boolean send)
	{
		this.window = window;
		this.send = send;
	}

	public final void run()
	{
		// One class serves both steps: the prompt's OK gets a new instance with send true, bound
		// to the same window.
		if (!send)
		{
			GameView.inputDialog.addPrompt("Chat", new WriteMessageAction(window, true), 0);
			GameView.overlay = GameView.inputDialog;
			return;
		}
		// The text is read when OK is chosen, not when the prompt opened.
		window.send(GameView.inputDialog.textBox.getText());
	}
}
