package game.main;

import game.Action;

public final class EmptyAction implements Action
{
	EmptyAction() {}

	public final void perform() { GameCanvas.overlay = null; }
}
