/*
 * Buys the item with option 1 only when canAfford(0, prices[0]) passes; a failed check sends
 * nothing.
 */
package game;

import game.main.GameCanvas;

public final class FirstTeamAction implements Callback {
   	private final Item owner;

  FirstTeamAction(Item owner) {
	this.owner = owner;
  }

  public final void run() {
	if (!GameCanvas.canAfford(0, this.owner.prices[0])) {
	   return;
	}

	RequestSender.getInstance().buy(this.owner.id, 1);
  }
}
