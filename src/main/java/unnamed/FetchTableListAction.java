/*
 * Shows a wait message, then asks the server client for the table list of SoundIds.roomId.
 */
package unnamed;

import main.GameView;

public final class FetchTableListAction implements Action {
   FetchTableListAction(PacketHandler handler) {
   }

   public final void run() {
      GameView.showWait("Lấy danh sách bàn..");
      ServerClient.getInstance().requestTableList(SoundIds.roomId);
   }
}
