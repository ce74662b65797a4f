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
    Item itemObj = (Item)BagScreen.getItems(source.owner)
      .elementAt(BagScreen.getSelectedIndex(source.owner));

    RequestSender.getInstance().sendItemInfo(itemObj);
    GameCanvas.showHome();

    source.owner.centerCommand = null;
  }

  private OpenBagAction source;
}
