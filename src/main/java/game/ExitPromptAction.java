/*
 * Shows a confirm dialog whose accept callback is an ExitAction built from this prompt.
 */
package game;

import game.main.GameCanvas;

public final class ExitPromptAction implements Callback {

  ExitPromptAction(LoginScreen screen) {}

  public final void run() {
	GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t kh\u00f4ng ?", new ExitAction(this));
  }
}
