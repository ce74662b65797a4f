/*
 * Selects the item two places before the current one; the current index must be at least 2 or
 * elementAt throws, and from index 5 it picks item 3's id.
 */
package game;

public final class PrevPageAction implements Callback {
   	private ShopScreen owner;

  PrevPageAction(ShopScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.selectItem(((Item)this.owner.items.elementAt(ShopScreen.getSelectedIndex(this.owner) - 2)).id);
  }
}
