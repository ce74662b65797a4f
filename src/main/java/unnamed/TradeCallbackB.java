package unnamed;

public final class TradeCallbackB implements Action {
	private TabMenuAction parent;

	TradeCallbackB(TabMenuAction menu) {
		parent = menu;
	}

	public final void run() {
		parent.tabs.content.close();
		parent.tabs.content = null;
	}
}
