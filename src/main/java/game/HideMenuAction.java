package game;

public final class HideMenuAction implements Callback {
   	private Layout owner;

  HideMenuAction(Layout owner) {
	this.owner = owner;
  }

  // game.HideMenuAction.run()
  public final void run() {
	this.owner.hideMenu();
  }
}
