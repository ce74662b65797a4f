/*
 * Callback that dismisses the current popup by clearing GameCanvas.popup.
 */
package game.main;

import game.Callback;

public final class OkAction implements Callback
{
	OkAction() { }
	
	public final void run() { GameCanvas.popup = null; }
}
