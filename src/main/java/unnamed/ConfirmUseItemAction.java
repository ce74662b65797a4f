/*
 * Confirms an item use by sending the item id with mode 1 to the server and closing the dialog.
 */
package unnamed;

import main.GameView;

public final class ConfirmUseItemAction implements Action
{
	private final Item item;

	ConfirmUseItemAction(UseItemAction owner, Item item)
	{
		this.item = item;
	}
	
	public final void run()
	{
		Network.getInstance().useItem(item.id, (byte) 1);
		GameView.closeDialog();
	}
}
