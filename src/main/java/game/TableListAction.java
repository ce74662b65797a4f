/*
 * Callback that shows a notice and requests the table list for TradePanel.roomId; the handler
 * passed to the constructor is ignored.
 */
package game;

import game.main.GameCanvas;

public final class TableListAction implements Callback {
   TableListAction(PacketHandler handler) {
   }

   public final void run() {
      GameCanvas.showNotice("Lấy danh sách bàn..");

      Game.getInstance().requestList(TradePanel.roomId);
   }
}
