package game;

// "Đánh" on the selected avatar.
public final class FightAction implements Callback {
	FightAction(SocialScreen owner) {
	}

	public final void run() {
		SocialScreen.attackPlayer();
	}
}
