package game;

// "Nhắn tin riêng" to the selected avatar.
public final class MessageAction implements Callback {
	private final SocialScreen owner;

	MessageAction(SocialScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.openChat();
	}
}
