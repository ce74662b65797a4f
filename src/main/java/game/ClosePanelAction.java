/*
 * Callback bound to one TradePanel that closes that panel when run.
 */
package game;

public final class ClosePanelAction implements Callback {
	private TradePanel panel;

	ClosePanelAction(final TradePanel panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.close();
	}
}
