/*
 * Toggles the login screen's remember option when run.
 */
package game;

public final class StepAction implements Callback {
   	private LoginScreen owner;

  StepAction(LoginScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.toggleRemember();
  }
}
