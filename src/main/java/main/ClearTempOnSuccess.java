/*
 * Action that removes the temporary overlay by clearing GameView.overlay.
 */
package main;

import unnamed.Action;

public final class ClearTempOnSuccess implements Action
{
	ClearTempOnSuccess() { }
	
	public final void run() { GameView.overlay = null; }
}
