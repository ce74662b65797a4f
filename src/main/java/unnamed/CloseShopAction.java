package unnamed;

// Closes the beauty parlour popup: back to walking in the shop.
public final class CloseShopAction implements Action {

	private final ItemShop owner;

	CloseShopAction(ItemShop owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.reset();
	}
}
