/*
 * Closes the dialog, then accepts the pending request for TradePanel's current room and table.
 */
package game;

import game.main.GameCanvas;

public final class ConfirmOpenAction implements Callback {
   ConfirmOpenAction(MessageHandler handler) {
   }

   public final void run() {
      GameCanvas.hideDialog();
      Game.getInstance().respond(TradePanel.roomId, TradePanel.tableId, true);
   }
}
