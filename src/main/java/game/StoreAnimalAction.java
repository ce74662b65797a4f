package game;

import game.main.GameCanvas;

public final class StoreAnimalAction implements Callback {
   private final Friend friend;

   StoreAnimalAction(StoreAnimalConfirmAction parent, Friend friend) {
      this.friend = friend;
   }

   public final void run() {
      GameService.getInstance().sendItemAction(this.friend.id, (byte)0);
      GameCanvas.hideDialog();
   }
}
