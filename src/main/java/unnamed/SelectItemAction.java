package unnamed;

// Takes the hair, eyes or face shown in the beauty parlour.
public final class SelectItemAction implements Action {

	private final ItemShop owner;

	SelectItemAction(ItemShop owner) {
		this.owner = owner;
	}

	public final void run() {
		// No index is passed; what -1 takes is decided by the shop itself.
		owner.useItem(-1);
	}
}
