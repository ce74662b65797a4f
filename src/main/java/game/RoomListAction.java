/*
 * Callback that shows a notice and asks Game for the room list of the room type chosen on the
 * menu's table selection screen.
 */
package game;

import game.main.GameCanvas;

public final class RoomListAction implements Callback {
   private MainMenu menu;

   RoomListAction(MainMenu menu) {
      this.menu = menu;
   }

   public final void run() {
      GameCanvas.showNotice("Lấy danh sách phòng..");
      Game.getInstance().requestList(this.menu.screen.roomType);
   }
}
