/*
 * Turns off register mode on the owning login screen, passing false.
 */
package game;

public final class HideAction implements Callback {
   	private LoginScreen owner;

  HideAction(LoginScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	LoginScreen.clearRegisterMode(this.owner, false);
  }
}
