package game;

public final class RestartAction implements Callback {
   	private ShopScreen owner;

  RestartAction(ShopScreen owner) {
	this.owner = owner;
  }

  // game.RestartAction.run()
  public final void run() {
	this.owner.reload();
  }
}
