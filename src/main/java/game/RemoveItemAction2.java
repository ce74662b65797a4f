/*
 * Callback that hands its stored item to the owning FarmScreen2's useItem when run.
 */
package game;

public final class RemoveItemAction2
  implements Callback
{
  private final ItemInfo item;

  RemoveItemAction2(FarmScreen2 screen, ItemInfo item) {
    this.item = item;
    owner = screen;
  }

  public final void run() {
    owner.useItem(item);
  }

  private FarmScreen2 owner;
}
