/*
 * Callback that closes the dialog and asks EventBus to sell its code for FarmScreen2's owner id.
 */
package game;

import game.main.GameCanvas;

public final class SelectCodeAction
  implements Callback
{
  SelectCodeAction(FarmScreen2 screen, int code)
  {
    this.code = code;
  }

  public final void run() {
    GameCanvas.hideDialog();
    EventBus.getInstance().sellAnimal(FarmScreen2.ownerId, code);
  }

  private final int code;
}
