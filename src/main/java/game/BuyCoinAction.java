package game;

// The second "Mua" under the gifts: gift 2, paid in xu.
public final class BuyCoinAction implements Callback {
	BuyCoinAction(SocialScreen owner) {
	}

	public final void run() {
		// Gift 2 goes to the avatar selected in SocialScreen.
		SocialScreen.buyItem(2);
	}
}
