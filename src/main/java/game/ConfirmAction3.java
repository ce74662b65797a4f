/*
 * Callback that marks home, sends the item at the owning view's current index for info, shows the
 * home screen and removes that view's centre command.
 */
package game;

import game.main.GameCanvas;

public final class ConfirmAction3
  implements Callback
{
  ConfirmAction3(OpenBagAction ownerAction)
  {
    source = ownerAction;
  }

  public final void run() {
    PacketHandler3.setHome();
    Item item = (Item)HouseController.getOwnedItems(source.owner)
      .elementAt(HouseController.getIndex(source.owner));

    RequestSender.getInstance().sendItemInfo(item);
    GameCanvas.showHome();

    source.owner.centerCommand = null;
  }

  private OpenBagAction source;
}
