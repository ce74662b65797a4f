package game;

public final class ReloadAction2 implements Callback {
   	private FarmScreen owner;

  ReloadAction2(FarmScreen owner) {
	this.owner = owner;
  }

  // game.ReloadAction2.run()
  public final void run() {
	this.owner.reset();
  }
}
