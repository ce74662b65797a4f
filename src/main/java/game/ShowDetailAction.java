package game;

import game.main.GameCanvas;

public final class ShowDetailAction
  implements Action
{
  ShowDetailAction(FarmScreen2 screen)
  {
  }

  public final void execute()
  {
    if (GameMap.target != null) {
      GameCanvas.closeDialog();
      FarmService.getInstance().requestDetail(FarmScreen2.ownerId, GameMap.target.id);
    }
  }
}
