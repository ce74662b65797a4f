/*
 * Callback that starts action 0 on its FarmScreen2 through startAction, then closes the dialog.
 */
package game;

import game.main.GameCanvas;

public final class ResetAction4
  implements Callback
{
  private FarmScreen2 owner;

  ResetAction4(FarmScreen2 screen) {
    owner = screen;
  }

  public final void run() {
    FarmScreen2.startAction(owner, (byte)0);
    GameCanvas.hideDialog();
  }
}
