package game;

import java.util.Vector;

import game.main.GameCanvas;

/**
 * Opens a list menu for a chat tab. It offers closing the tab only when the active tab is not tab
 * 0, and always offers a plain close entry.
 */
public final class CloseTabAction implements Callback {
  final Profile owner;

  CloseTabAction(Profile owner) {
    this.owner = owner;
  }

  public final void run() {
    Vector items = new Vector<>();
    if (owner.activeTab != 0) {
      items.addElement(new MenuItem("Đóng tab", new UpdateAction(this)));
    }

    items.addElement(new MenuItem("Đóng", new ResetAction3(this)));
    GameCanvas.listMenu.showList(items, 0);
  }
}
