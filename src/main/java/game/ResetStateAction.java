package game;

public final class ResetStateAction implements Callback {
	private SelectionMenu owner;

	ResetStateAction(SelectionMenu menu) {
		owner = menu;
	}

	public void run() {
		owner.pendingIndex = -1;
		owner.dirty = false;
		Navigator.getInstance().open(Level.mapId, Level.zoneId);
	}
}
