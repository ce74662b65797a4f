package unnamed;

import main.GameView;

// Yes to dropping an item of the chest (message -38); the answer (-34) shows the chest again.
public final class DropChestItemAction implements Action
{
	private final Item item;

	DropChestItemAction(DiscardChestItemAction discard, Item item)
	{
		this.item = item;
	}

	public final void run()
	{
		Network.getInstance().dropItemTo(item.id, 0);
		GameView.openHomepage();
	}
}
