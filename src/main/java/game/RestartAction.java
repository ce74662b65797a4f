/*
 * Reloads the owning shop screen when run.
 */
package game;

public final class RestartAction implements Callback {
   	private ShopScreen owner;

  RestartAction(ShopScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.reload();
  }
}
