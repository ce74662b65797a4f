package unnamed;

// Buys the piece of clothing selected in the shop list.
public final class BuyItemAction implements Action {

	private final ItemShop owner;

	BuyItemAction(ItemShop owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.useItem(((Icon) owner.items.elementAt(ItemShop.getSelected(owner) - 2)).id);
	}
}
