/*
 * Callback whose run shows a fixed message through GameCanvas.showMessage.
 */
package game;

import game.main.GameCanvas;

public final class SendFailedAction implements Callback {

   SendFailedAction(Profile listener) {
   }

   public final void run() {
      GameCanvas.showMessage("Không thể gửi tin nhắn.");
   }
}
