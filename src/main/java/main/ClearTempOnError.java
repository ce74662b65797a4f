/*
 * Action that drops the temporary overlay by setting GameView.overlay to null.
 */
package main;

import unnamed.Action;

public final class ClearTempOnError implements Action
{
	ClearTempOnError() { }
	
	public final void run() { GameView.overlay = null; }

}
