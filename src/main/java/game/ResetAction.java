/*
 * Callback whose run goes through TradePanel's static startOrReady rather than the stored panel.
 */
package game;

public final class ResetAction implements Callback {
	private TradePanel panel;

	ResetAction(final TradePanel panel) {
		this.panel = panel;
	}

	public final void run() {
		TradePanel.startOrReady();
	}
}
