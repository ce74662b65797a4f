/*
 * Callback that runs TradePanel's static cancel; it keeps no state.
 */
package game;

public final class CancelAction implements Callback {
	CancelAction(final TradePanel tradePanel) {
	}

	public final void run() {
		TradePanel.cancel();
	}
}
