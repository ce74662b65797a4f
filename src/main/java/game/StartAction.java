/*
 * Turns on register mode through the login screen's enableRegister.
 */
package game;

public final class StartAction implements Callback {
   	private LoginScreen owner;

  StartAction(LoginScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.enableRegister();
  }
}
