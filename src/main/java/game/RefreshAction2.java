/*
 * Opens the removal view on the target HouseController when run.
 */
package game;

public final class RefreshAction2 implements Callback {
   	private HouseController target;

  RefreshAction2(HouseController target) {
	this.target = target;
  }

  public final void run() {
	this.target.openRemoval();
  }
}
