/*
 * Runs the owning login screen's onLogin when invoked.
 */
package game;

public final class PrevAction implements Callback {
   	private LoginScreen owner;

  PrevAction(LoginScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.onLogin();
  }
}
