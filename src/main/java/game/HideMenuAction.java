package game;

public final class HideMenuAction implements Callback {
   	private GameScreen owner;

  HideMenuAction(GameScreen owner) {
	this.owner = owner;
  }

  // game.HideMenuAction.run()
  public final void run() {
	this.owner.hideMenu();
  }
}
