/*
 * Shows a message built from the option's content, the player's name in upper case and the
 * option's SMS number; the screen argument is ignored.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class MessageErrorAction implements Callback {
   	private final PaymentOption message;

  MessageErrorAction(FarmScreen screen, PaymentOption message) {
	this.message = message;
  }

  public final void run() {
	GameCanvas.showMessage(
		"Kh\u00f4ng th\u1ec3 g\u1eedi tin nh\u1eafn. Xin so\u1ea1n tin: "
			+ this.message.content
			+ GameMidlet.player.name.toUpperCase()
			+ " g\u1eedi \u0111\u1ebfn "
			+ this.message.smsNumber);
  }
}
