package game;

public final class ConnectAction implements Callback {

  ConnectAction(CityScene scene) {}

  // game.ConnectAction.run()
  public final void run() {
	Settings.getInstance().onEnter();
  }
}
