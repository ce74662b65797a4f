package game;

// "Hành động": jump, lie down, sit, kneel.
public final class ActionMenuAction implements Callback {
	private final SocialScreen owner;

	ActionMenuAction(SocialScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.buildItemMenu();
	}
}
