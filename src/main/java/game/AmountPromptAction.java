/*
 * Sends a top-up at once when the screen's transferMode is 0; for any other value it first asks
 * for an amount, which BetAction then handles.
 */
package game;

import game.main.GameCanvas;

public final class AmountPromptAction implements Callback {
   	private FarmScreen owner;

  AmountPromptAction(FarmScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	if (this.owner.transferMode == 0) {
	   this.owner.sendTopUp();
	} else {
	   GameCanvas.overlay.show("S\u1ed1 l\u01b0\u1ee3ng: ", new BetAction(this.owner), 1);
	   // Making the overlay the popup is what puts the prompt on screen.
	   GameCanvas.popup = GameCanvas.overlay;
	}
  }
}
