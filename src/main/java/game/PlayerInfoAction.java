package game;

// The stats entry of oneself: asks for them again (the reply shows the changes).
public final class PlayerInfoAction implements Callback {
	PlayerInfoAction(SocialScreen owner) {
	}

	public final void run() {
		RequestSender.getInstance().requestStats();
	}
}
