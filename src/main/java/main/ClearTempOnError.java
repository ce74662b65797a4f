package main;

import unnamed.Action;

public final class ClearTempOnError implements Action
{
	ClearTempOnError() { }
	
	public final void perform() { GameView.overlay = null; }

}
