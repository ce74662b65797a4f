/*
 * Reads the amount typed into the overlay, checks it against the player's balance for the owner's
 * mode, and asks EventBus to transfer it.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class BetAction implements Callback {
   	private FarmScreen owner;

  BetAction(FarmScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	try {
	   // An empty field returns before hideDialog, so the prompt stays open.
	   if (GameCanvas.overlay.textField.getText().equals("")) {
		 return;
	   }
	   GameCanvas.hideDialog();

	   int amount = Integer.parseInt(GameCanvas.overlay.textField.getText());
	   // With mode 0 and a balance of 500, 600 is refused and 300 calls transferMoney(300, 1); any
	   // other mode passes 0 instead.
	   if (GameMidlet.player.values[this.owner.mode] < amount) {
		 GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
		 return;
	   }

	   EventBus.getInstance().transferMoney(amount, this.owner.mode == 0 ? 1 : 0);
	   GameCanvas.showHome();
	} catch (NumberFormatException e) {
	   GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
	} catch (Exception e) {
	   e.printStackTrace();
	}
  }
}
