package game;

public final class CloseScreenAction implements Callback {
   	private LoginScreen owner;

  CloseScreenAction(LoginScreen owner) {
	this.owner = owner;
  }

  // game.CloseScreenAction.run()
  public final void run() {
	this.owner.showMainMenu();
  }
}
