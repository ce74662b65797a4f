/*
 * Callback that closes the dialog through GameCanvas.hideDialog().
 */
package game.main;

import game.Callback;

public final class NoAction implements Callback
{
	NoAction() { }
	
	public final void run() {	GameCanvas.hideDialog(); }
}
