package game;

// "Sự kiện": the messages and requests kept by Profile, over the area screen.
public final class EventAction implements Callback {
	EventAction(SocialScreen owner) {
	}

	/**
	 * Only opens the message list; the owner passed in is not kept.
	 */
	public final void run() {
		SocialScreen.openMessages();
	}
}
