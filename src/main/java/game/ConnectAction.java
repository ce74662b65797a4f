/*
 * Calls Settings.onEnter; both constructors ignore their screen argument.
 */
package game;

public final class ConnectAction implements Callback {

  ConnectAction(CityScene scene) {}

  ConnectAction(SocialScreen screen) {}

  public final void run() {
	Settings.getInstance().onEnter();
  }
}
