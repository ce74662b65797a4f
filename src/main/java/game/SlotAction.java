package game;

// A face of the face menu: the pose is the id of the face item shown.
public final class SlotAction implements Callback {
	private final int slot;

	SlotAction(SocialScreen owner, int slot) {
		this.slot = slot;
	}

	/**
	 * Faces start at SlotEntry.FIRST_FACE, so slot 0 is the first face.
	 */
	public final void run() {
		SocialScreen.changePose(SlotEntry.FIRST_FACE + this.slot);
	}
}
