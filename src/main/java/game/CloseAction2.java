package game;

public final class CloseAction2 implements Callback {
   	private Menu owner;

  CloseAction2(Menu owner) {
	this.owner = owner;
  }

  // game.CloseAction2.run()
  public final void run() {
	this.owner.close();
  }
}
