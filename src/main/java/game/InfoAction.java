package game;

// "Xem thông tin" on the selected avatar.
public final class InfoAction implements Callback {
	InfoAction(SocialScreen owner) {
	}

	public final void run() {
		SocialScreen.requestInfo();
	}
}
