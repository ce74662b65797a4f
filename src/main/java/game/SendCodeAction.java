package game;

public final class SendCodeAction implements Callback {

  SendCodeAction(CityScene scene) {}

  // game.SendCodeAction.run()
  public final void run() {
	MenuScreen.getInstance().sendRequest((byte) 6, "");
  }
}
