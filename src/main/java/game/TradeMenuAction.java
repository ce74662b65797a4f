package game;

// "Giao dịch" of one's own menu: trade with the seller standing by.
public final class TradeMenuAction implements Callback {
	private final SocialScreen owner;

	TradeMenuAction(SocialScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		if (SocialScreen.selectedPlayer != null && SocialScreen.selectedPlayer.id > 2000000000) {
			SocialScreen.confirmTrade(this.owner, SocialScreen.selectedPlayer.id);
		}
	}
}
