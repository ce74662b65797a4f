package game.main;

import game.Action;

public final class NoAction implements Action
{
	NoAction() { }
	
	public final void perform() {	GameCanvas.closeDialog(); }
}
