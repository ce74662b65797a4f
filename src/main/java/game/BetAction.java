package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class BetAction implements Callback {
   	private FarmScreen owner;

  BetAction(FarmScreen owner) {
	this.owner = owner;
  }

  // game.BetAction.run()
  public final void run() {
	try {
	   if (GameCanvas.inputDialog.textField.getText().equals("")) {
		 return;
	   }
	   GameCanvas.closeDialog();

	   int amount = Integer.parseInt(GameCanvas.inputDialog.textField.getText());
	   if (GameMidlet.player.money[this.owner.mode] < amount) {
		 GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
		 return;
	   }

	   BetManager.getInstance().sendBet(amount, this.owner.mode == 0 ? 1 : 0);
	   GameCanvas.showWaiting();
	} catch (Exception e) {
	   e.printStackTrace();
	}
  }
}
