/*
 * Menu row for a shop item in SocialScreen: paint draws the item's template icon at a 5-pixel
 * inset, and onSelect, when the chat panel is visible and this row is the selected index, replaces
 * the panel text with the item's description, a price line from values[0] and a line with the
 * player's moneyLabel.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class ItemMenuEntry extends MenuItem {
  private final ItemInfo info;
  private final int index;

  ItemMenuEntry(SocialScreen parent, String text, Callback action, ItemInfo entry, int idx) {
    super(text, action);
    info = entry;
    index = idx;
  }

  @Override
  public final void paint(Graphics gfx, int x, int y) {
    Player.templates[info.level].draw(gfx, x + 5, y + 5, 0);
  }

  @Override
  public final void onSelect() {
    if (ChatPanel2.visible && (index == ChatPanel2.selectedIndex)) {
      ChatPanel2.clear();
      ChatPanel2.addLine(info.description);
      ChatPanel2.addLine(new StringBuffer("Giá: ").append(GameCanvas.formatMoney(info.values[0])).toString());
      ChatPanel2.addLine(new StringBuffer("Hiện có: ").append(GameMidlet.player.moneyLabel).toString());      
    }
  }
}
