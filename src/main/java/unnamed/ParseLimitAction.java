/*
 * Parses the input dialog's text as the screen's table number, then asks for a password.
 */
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
			screen.tableNumber = Integer.parseInt(GameView.inputDialog.textBox.getText());
		}
		catch (Exception e)
		{
			// On a parse failure, tableNumber stays unchanged and no password prompt appears.
			return;
		}

		screen.askPassword();
	}
}
