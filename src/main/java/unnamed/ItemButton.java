/*
 * Shop entry for one item. It draws the item's level icon inset 5 px from the given corner. When
 * the chat popup is open on this entry's index, it refills the popup with the item's description,
 * its price from counts[0], and the player's money label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

public final class ItemButton extends MenuItem {
  private final ItemData item;
  private final int index;

  ItemButton(final VillageScreen screen, final String text, final Action action,
      final ItemData item, final int index) {
    super(text, action);
    this.item = item;
    this.index = index;
  }

  public final void paint(final Graphics g, final int x, final int y) {
    SpriteSheet.icons[item.level].drawIcon(g, x + 5, y + 5, 0);
  }

  public final void onAction() {
    // Only the entry whose index matches the popup selection rewrites the text, so other buttons
    // leave the popup alone.
    if (ChatPopup.visible && this.index == ChatPopup.selectedIndex) {
      ChatPopup.clear();
      ChatPopup.addLine(this.item.description);
      ChatPopup.addLine(new StringBuffer("Giá: ").append(GameView.formatMoney(this.item.counts[0])).toString());
      ChatPopup.addLine(new StringBuffer("Hiện có: ").append(GameMidlet.player.label).toString());
    }
  }
}
