package game;

// An item chosen to give: pay for it in xu or lượng.
public final class GiftItemAction implements Callback {
	private final SocialScreen owner;
	private final Item item;

	GiftItemAction(SocialScreen owner, Item item) {
		this.owner = owner;
		this.item = item;
	}

	public final void run() {
		this.owner.showBuyDialog(this.item.id);
	}
}
