package main;

import unnamed.Action;

public final class ClearTempOnSuccess implements Action
{
	ClearTempOnSuccess() { }
	
	public final void perform() { GameView.overlay = null; }
}
