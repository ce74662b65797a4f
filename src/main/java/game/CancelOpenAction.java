package game;

import game.main.GameCanvas;

public final class CancelOpenAction implements Callback {
   CancelOpenAction(MessageHandler handler) {
   }

   public final void run() {
      TradeService.getInstance().respond(TradePanel.senderId, TradePanel.requestId, false);
      GameCanvas.hideDialog();
   }
}
