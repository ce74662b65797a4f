/*
 * Callback that dismisses the popup by setting GameCanvas.popup to null.
 */
package game.main;

import game.Callback;

public final class EmptyAction implements Callback
{
	EmptyAction() {}

	public final void run() { GameCanvas.popup = null; }
}
