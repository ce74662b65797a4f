/*
 * Callback that opens the main menu of its owning FarmScreen2.
 */
package game;

// "Menu" on the farm.
public final class FarmMenuAction implements Callback {
	private final FarmScreen2 owner;

	FarmMenuAction(FarmScreen2 owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.showMainMenu();
	}
}
