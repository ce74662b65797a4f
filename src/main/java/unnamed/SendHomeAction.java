package unnamed;

import main.GameView;

public final class SendHomeAction implements Action
{
	private TableSelectScreen owner1;

	SendHomeAction(TableSelectScreen owner)
	{
		owner1 =   owner;
	}

	public final void run()
	{
		ServerClient.getInstance().joinTable(owner1.roomType, (byte) owner1.tableNumber, GameView.effects.textBox.getText());
		GameView.showWait("Xin chờ...");
		GameView.closeDialog();
	}
}
