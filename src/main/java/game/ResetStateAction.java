package game;

public final class ResetStateAction implements Callback {
	private SelectionMenu owner;

	ResetStateAction(SelectionMenu menu) {
		owner = menu;
	}

	public void run() {
		owner.pendingIndex = -1;
		owner.dirty = false;
		EventBus.getInstance().post(SocialScreen.areaId, SocialScreen.subId);
	}
}
