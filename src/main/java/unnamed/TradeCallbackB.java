/*
 * Closes the whole parent of the owning tab menu when run.
 */
package unnamed;

public final class TradeCallbackB implements Action {
	private TabMenuAction parent;

	TradeCallbackB(TabMenuAction menu) {
		parent = menu;
	}

	public final void run() {
		parent.parent.close();
	}
}
