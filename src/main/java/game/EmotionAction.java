package game;

// "Cảm xúc": the faces one can pull.
public final class EmotionAction implements Callback {
	private final SocialScreen owner;

	EmotionAction(SocialScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.buildSlotMenu();
	}
}
