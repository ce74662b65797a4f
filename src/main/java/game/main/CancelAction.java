/*
 * Callback that closes the current popup by clearing GameCanvas.popup.
 */
package game.main;

import game.Callback;

public final class CancelAction implements Callback
{
	CancelAction() { }
	
	public final void run() { GameCanvas.popup = null; }

}
