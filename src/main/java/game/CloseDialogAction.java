/*
 * Opens the owning city scene's menu when run.
 */
package game;

public final class CloseDialogAction implements Callback {
   	private CityScene owner;

  CloseDialogAction(CityScene owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.openMenu();
  }
}
