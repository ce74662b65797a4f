package main;

import unnamed.Action;

public final class RefreshGame implements Action
{
	RefreshGame() { }
	
	public final void perform() {	GameView.closeDialog(); }
}
