/*
 * Hides the dialog and sets ListScreen.instance to null; the constructor argument is unused.
 */
package game;

import game.main.GameCanvas;

public final class ClearNoticeAction implements Callback {

  ClearNoticeAction(ListScreen listScreen) {}

  public final void run() {
	GameCanvas.hideDialog();
	ListScreen.instance = null;
  }
}
