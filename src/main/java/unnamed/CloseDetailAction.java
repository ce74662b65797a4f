package unnamed;

// Closes the clothes list: back to walking in the shop.
public final class CloseDetailAction implements Action {

	private final ItemShop owner;

	CloseDetailAction(ItemShop owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.buying = false;
		owner.reset();
		if (ItemShop.getOwner(owner) != null) {
			ItemShop.getOwner(owner).updateScreen();
			ItemShop.setOwner(owner, null);
		}
	}
}
