/*
 * Action that, when run, asks its village screen to confirm a trade of the item it was given.
 */
package unnamed;

public final class CallbackAction implements Action {
  private VillageScreen screen;
  private final ItemData item;

  CallbackAction(final VillageScreen screen, final ItemData item) {
    this.screen = screen;
    this.item = item;
  }

  public final void run() {
    this.screen.confirmTrade(this.item);
  }
}
