/*
 * Opens the owning city scene's password panel when run.
 */
package game;

public final class NextStepAction implements Callback {
   	private CityScene owner;

  NextStepAction(CityScene owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.openPasswordPanel();
  }
}
