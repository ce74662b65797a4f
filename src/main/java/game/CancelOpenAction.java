/*
 * Declines the pending request for TradePanel's current room and table, then closes the dialog.
 */
package game;

import game.main.GameCanvas;

public final class CancelOpenAction implements Callback {
   CancelOpenAction(MessageHandler handler) {
   }

   public final void run() {
      Game.getInstance().respond(TradePanel.roomId, TradePanel.tableId, false);
      GameCanvas.hideDialog();
   }
}
