/*
 * Sends request code 6 with empty text through MenuScreen; the scene argument is ignored.
 */
package game;

public final class SendCodeAction implements Callback {

  SendCodeAction(CityScene scene) {}

  public final void run() {
	MenuScreen.getInstance().sendRequest((byte) 6, "");
  }
}
