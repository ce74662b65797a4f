/*
 * Callback that closes the dialog, then calls buyAnimal for its template with argument 2.
 */
package game;

import game.main.GameCanvas;

public final class OpenTradeAction
  implements Callback
{
  OpenTradeAction(FarmScreen2 screen, AnimalTemplate item)
  {
    target = item;
  }

  public final void run() {
    GameCanvas.hideDialog();
    EventBus.getInstance().buyAnimal(target, 2);
  }

  private final AnimalTemplate target;
}
