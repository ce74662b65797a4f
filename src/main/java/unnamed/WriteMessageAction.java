package unnamed;

import main.GameView;

// "Chat" of the message window: asks for a line, then (its OK) sends it to the player of the current tab.
public final class WriteMessageAction implements Action
{
	private final ChatWindow window;

	WriteMessageAction(ChatWindow window)
	{
		this.window = window;
	}

	public final void run()
	{
		if (GameView.overlay != GameView.effects)
		{
			GameView.effects.addPrompt("Chat", this, 0);
			GameView.overlay = GameView.effects;
			return;
		}
		GameView.overlay = null;
		window.send(GameView.effects.textBox.getText());
	}
}
