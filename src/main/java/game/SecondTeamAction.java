/*
 * Buys with option 2 only when canAfford(2, prices[1]) passes; a failed check sends nothing.
 */
package game;

import game.main.GameCanvas;

public final class SecondTeamAction implements Callback {
   	private final Item owner;

  SecondTeamAction(Item owner) {
	this.owner = owner;
  }

  public final void run() {
	if (!GameCanvas.canAfford(2, this.owner.prices[1])) {
	   return;
	}

	RequestSender.getInstance().buy(this.owner.id, 2);
  }
}
