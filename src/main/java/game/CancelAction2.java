/*
 * Clears the owning shop screen's selection by calling selectItem with -1.
 */
package game;

public final class CancelAction2 implements Callback {
   	private ShopScreen owner;

  CancelAction2(ShopScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.selectItem(-1);
  }
}
