/*
 * Turns the viewport off, enters the farm's sub-screen and drops the cached coin icon.
 */
package game;

import game.main.GameCanvas;

public final class ResetStateAction2 implements Callback {
   	private FarmScreen owner;

  ResetStateAction2(FarmScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	GameCanvas.viewport.enabled = false;
	this.owner.subScreen.onEnter();
	this.owner.coinIcon = null;
  }
}
