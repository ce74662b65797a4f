/*
 * Sends a join request with the room type, the table number and the input dialog's text, then
 * shows a wait message and closes the dialog.
 */
package unnamed;

import main.GameView;

public final class SendHomeAction implements Action
{
	private TableSelectScreen screen;

	SendHomeAction(TableSelectScreen owner)
	{
		screen =   owner;
	}

	public final void run()
	{
		// The table number is narrowed to a byte, so 300 would be sent as 44. The text is read
		// before closeDialog runs.
		ServerClient.getInstance().joinTable(screen.roomType, (byte) screen.tableNumber, GameView.inputDialog.textBox.getText());
		GameView.showWait("Xin chờ...");
		GameView.closeDialog();
	}
}
