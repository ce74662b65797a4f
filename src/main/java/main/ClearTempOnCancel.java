/*
 * Action that clears the temporary overlay by nulling GameView.overlay.
 */
package main;

import unnamed.Action;

public final class ClearTempOnCancel implements Action
{
	ClearTempOnCancel() { }
	
	public final void run() { GameView.overlay = null; }

}
