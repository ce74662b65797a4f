/*
 * Callback that asks EventBus to sell everything of its type, then empties ChatPanel2's active tab
 * and shows a confirmation.
 */
package game;

import game.main.GameCanvas;

public final class SellAllAction
  implements Callback
{
  SellAllAction(FarmScreen2 screen, short type)
  {
    this.type = type;
  }

  public final void run() {
    EventBus.getInstance().sellAll(type);
    ChatPanel2.getInstance().tabs[ChatPanel2.activeTab].removeAllElements();
    // Reset to 0 because the list it indexed is now empty.
    ChatPanel2.selectedIndex = 0;
    GameCanvas.showMessage("Đã bán hết nông sản.");
  }

  private final short type;
}
