/*
 * Asks the player to confirm using an item, then hands the item to ConfirmUseItemAction.
 */
package unnamed;

import main.GameView;

public final class UseItemAction implements Action
{
	private final Item item;
	
	UseItemAction(VillageScreen owner, Item item)
	{
		this.item = item;
	}
	
	public final void run()
	{
		GameView.showConfirm("Bạn có muốn sử dụng vật phẩm này không ?", new ConfirmUseItemAction(this, item));
	}
}
