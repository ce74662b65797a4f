/*
 * Action that closes the dialog by calling GameView.closeDialog().
 */
package main;

import unnamed.Action;

public final class RefreshGame implements Action
{
	RefreshGame() { }
	
	public final void run() {	GameView.closeDialog(); }
}
