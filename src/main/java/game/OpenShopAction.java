/*
 * Callback that closes the dialog, then calls buyAnimal for its template with argument 1.
 */
package game;

import game.main.GameCanvas;

public final class OpenShopAction
  implements Callback
{
  OpenShopAction(FarmScreen2 screen, AnimalTemplate item)
  {
    target = item;
  }

  public final void run() {
    GameCanvas.hideDialog();
    EventBus.getInstance().buyAnimal(target, 1);
  }

  private final AnimalTemplate target;
}
