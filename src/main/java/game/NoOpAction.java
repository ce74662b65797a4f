package game;

public final class NoOpAction implements Callback {
  NoOpAction(LoginScreen screen) {
  }

  public final void run() {
  }
}
