package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class MessageErrorAction implements Callback {
   	private final PendingMessage message;

  MessageErrorAction(FarmScreen screen, PendingMessage message) {
	this.message = message;
  }

  // game.MessageErrorAction.run()
  public final void run() {
	GameCanvas.showMessage(
		"Kh\u00f4ng th\u1ec3 g\u1eedi tin nh\u1eafn. Xin so\u1ea1n tin: "
			+ this.message.prefix
			+ GameMidlet.player.name.toUpperCase()
			+ " g\u1eedi \u0111\u1ebfn "
			+ this.message.shortCode);
  }
}
