package game;

// Buys the animal of the farm shop.
public final class SelectAnimalAction implements Callback {
	private final FarmScreen2 owner;
	private final AnimalTemplate template;

	SelectAnimalAction(FarmScreen2 owner, AnimalTemplate template) {
		this.owner = owner;
		this.template = template;
	}

	/**
	 * The farm screen shows the purchase for this template.
	 */
	public final void run() {
		this.owner.showAnimalPurchase(this.template);
	}
}
