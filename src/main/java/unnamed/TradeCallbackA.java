/*
 * Closes the tab that the owning menu's parent currently has selected.
 */
package unnamed;

public final class TradeCallbackA implements Action {
	private TabMenuAction parent;

	TradeCallbackA(TabMenuAction menu) {
		parent = menu;
	}

	public final void run() {
		parent.parent.closeTab(parent.parent.getTab(parent.parent.currentTab));
	}
}
