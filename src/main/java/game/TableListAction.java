package game;

import game.main.GameCanvas;

public final class TableListAction implements Action {
   TableListAction(PacketHandler handler) {
   }

   public final void perform() {
      GameCanvas.showWaiting("Lấy danh sách bàn..");

      Game.getInstance().requestList(Level.roomId);
   }
}
