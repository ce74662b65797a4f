package game;

import game.main.GameCanvas;

public final class RoomListAction implements Action {
   private MainMenu menu;

   RoomListAction(MainMenu menu) {
      this.menu = menu;
   }

   public final void perform() {
      GameCanvas.showWaiting("Lấy danh sách phòng..");
      Game.getInstance().requestList(this.menu.screen.roomType);
   }
}
