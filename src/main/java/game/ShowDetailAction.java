/*
 * Callback that, only when LevelMap has a target, closes the dialog and requests that target's
 * animal price.
 */
package game;

import game.main.GameCanvas;

public final class ShowDetailAction
  implements Callback
{
  ShowDetailAction(FarmScreen2 screen)
  {
  }

  public final void run()
  {
    if (LevelMap.target != null) {
      GameCanvas.hideDialog();
      EventBus.getInstance().requestAnimalPrice(FarmScreen2.ownerId, LevelMap.target.id);
    }
  }
}
