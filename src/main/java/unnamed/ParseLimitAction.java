package unnamed;

import main.GameView;

public final class ParseLimitAction implements Action
{
	private TableSelectScreen owner1;

	ParseLimitAction(TableSelectScreen owner)
	{
		owner1 =   owner;
	}

	public final void run()
	{
		try
		{
			owner1.tableNumber = Integer.parseInt(GameView.inputDialog.textBox.getText());
		}
		catch (Exception e)
		{
			return;
		}

		TableSelectScreen item =  owner1;
		item.askPassword();
	}
}
