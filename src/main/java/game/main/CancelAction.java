package game.main;

import game.Action;

public final class CancelAction implements Action
{
	CancelAction() { }
	
	public final void perform() { GameCanvas.overlay = null; }

}
