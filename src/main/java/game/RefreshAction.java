/*
 * Callback that refreshes the shared TradePanel instance, not the one given to its constructor.
 */
package game;

public final class RefreshAction implements Callback {
	RefreshAction(final TradePanel tradePanel) {
	}

	public final void run() {
		TradePanel.instance.refresh();
	}
}
