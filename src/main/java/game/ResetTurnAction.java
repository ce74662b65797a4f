/*
 * Leaves server mode on the login screen, restores the menu soft key and puts focus on the user
 * field, index 0, rather than the password field.
 */
package game;

public final class ResetTurnAction implements Callback {
   	private LoginScreen owner;

  ResetTurnAction(LoginScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	LoginScreen.clearServerMode(this.owner, false);
	this.owner.leftCommand = this.owner.softKeyMenu;
	this.owner.focusIndex = 0;
	this.owner.userField.setFocused(true);
	this.owner.passField.setFocused(false);
  }
}
