package unnamed;

public final class TradeCallbackA implements Action {
	private TabMenuAction parent;

	TradeCallbackA(TabMenuAction menu) {
		parent = menu;
	}

	public final void run() {
		parent.tabs.setSelected(parent.tabs.indexOf(parent.tabs.selected));
	}
}
