package game;

/**
 * Does nothing; used wherever a callback is required but no action is wanted.
 */
public final class NoOpAction implements Callback {
  NoOpAction(LoginScreen screen) {
  }

  NoOpAction(ShopScreen screen) {}

  public final void run() {
  }
}
