/*
 * Hands the selected player's id to SocialScreen.confirmTrade; with no player selected, the key
 * does nothing.
 */
package game;

// "Giao dịch" on a selected seller.
public final class TradeAction implements Callback {
	private final SocialScreen owner;

	TradeAction(SocialScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		if (SocialScreen.selectedPlayer != null) {
			SocialScreen.confirmTrade(this.owner, SocialScreen.selectedPlayer.id);
		}
	}
}
