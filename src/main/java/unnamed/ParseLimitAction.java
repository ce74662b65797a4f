package unnamed;

import main.GameView;

public final class ParseLimitAction implements Action
{
	private TableSelectScreen screen;

	ParseLimitAction(TableSelectScreen owner)
	{
		screen =   owner;
	}

	public final void run()
	{
		try
		{
			screen.tableCount = Integer.parseInt(GameView.effects.textBox.getText());
		}
		catch (Exception e)
		{
			return;
		}

		screen.askPassword();
	}
}
