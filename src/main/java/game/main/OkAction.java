package game.main;

import game.Action;

public final class OkAction implements Action
{
	OkAction() { }
	
	public final void perform() { GameCanvas.overlay = null; }
}
