package unnamed;

import main.GameView;

// "Bỏ" on an item of the chest: asks, then drops it.
public final class DiscardChestItemAction implements Action
{
	private final Item item;

	DiscardChestItemAction(VillageScreen owner, Icon icon, Item item)
	{
		this.item = item;
	}

	public final void run()
	{
		GameView.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n b\u1ecf m\u00f3n \u0111\u1ed3 n\u00e0y kh\u00f4ng ?", new DropChestItemAction(this, item));
	}
}
