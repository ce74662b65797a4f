/*
 * Runs the owning login screen's register validation when invoked.
 */
package game;

public final class NextAction implements Callback {
   	private LoginScreen owner;

  NextAction(LoginScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.validateRegister();
  }
}
