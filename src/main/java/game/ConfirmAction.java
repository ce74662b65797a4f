package game;

import game.main.GameCanvas;

public final class ConfirmAction implements Callback {
   private final int action;
   private final byte type;

   ConfirmAction(ActionFactory factory, int action, byte type) {
      this.action = action;
      this.type = type;
   }

   public final void run() {
      MenuScreen.getInstance().sendAction(this.action, this.type, GameCanvas.overlay.item.getId());
      GameCanvas.hideDialog();
   }
}
