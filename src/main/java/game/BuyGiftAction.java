package game;

// The first "Mua" under the gifts: gift 1, paid in xu.
public final class BuyGiftAction implements Callback {
	BuyGiftAction(SocialScreen owner) {
	}

	public final void run() {
		// Gift 1 goes to the avatar selected in SocialScreen.
		SocialScreen.buyItem(1);
	}
}
