/*
 * Callback that calls enterTable on the TableSelectScreen passed to its constructor.
 */
package game;

// Enters the selected table
public final class RefreshAction3 implements Callback {

	private TableSelectScreen screen;

	RefreshAction3(TableSelectScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.enterTable();
	}
}
