package game;

public final class NoopAction implements Callback {

  NoopAction(ShopScreen screen) {}

  // game.NoopAction.run()
  public final void run() {}
}
