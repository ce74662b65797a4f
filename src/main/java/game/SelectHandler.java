/*
 * Callback that, when run, asks the owning SocialScreen to confirm the purchase of the bound item.
 */
package game;

public final class SelectHandler implements Callback {
  private SocialScreen owner;
  private final ItemInfo item;
  
  SelectHandler(SocialScreen parent, ItemInfo info) {
    owner = parent;
    item = info;
  }
  
  @Override
  public final void run() {
    owner.confirmPurchase(item);
  }
}
