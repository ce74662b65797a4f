/*
 * Returns the owning login screen to its main menu when run.
 */
package game;

public final class CloseScreenAction implements Callback {
   	private LoginScreen owner;

  CloseScreenAction(LoginScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.showMainMenu();
  }
}
