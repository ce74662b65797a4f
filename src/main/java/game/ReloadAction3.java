/*
 * Callback that passes its stored TableSelectScreen to the static TableSelectScreen.requestRooms
 * on each run.
 */
package game;

// Requests the room list again
public final class ReloadAction3 implements Callback {

	private TableSelectScreen screen;

	ReloadAction3(TableSelectScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		TableSelectScreen.requestRooms(this.screen);
	}
}
